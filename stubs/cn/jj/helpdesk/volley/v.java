/*
 * Stand-in for the help-desk SDK (cn.jj.helpdesk), which no package registry serves; its volley
 * package is a renamed, obfuscated Volley (not on Maven Central either). v: the response listener,
 * answered on the main thread with the response text (a String), or, as an error listener, with
 * the IOException.
 */
package cn.jj.helpdesk.volley;

public interface v {

    void a(Object response);
}
