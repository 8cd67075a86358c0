/*
 * Stand-in for the help-desk SDK (cn.jj.helpdesk), which no package registry serves; its volley
 * package is a renamed, obfuscated Volley (not on Maven Central either). z: makes a request queue.
 */
package cn.jj.helpdesk.volley.toolbox;

import android.content.Context;

import cn.jj.helpdesk.volley.s;

public class z {

    public static s a(Context context) {
        return new s();
    }
}
