/*
 * Both entry points perform the same single write to the service's shared flag; nothing here reads
 * or clears it.
 */
package com.calbevex.assistivetouch.pink.util;

import com.calbevex.easytouch.EasyTouchService;

/**
 * Marks the service's favourite and setting data as taken into edit mode: the next update of those
 * panels (updatePanel) sees favorInitDone, shows them in edit mode again and consumes the mark.
 */
public final class ServiceUtils {

    public static void initFavorData(EasyTouchService service) {
        service.favorInitDone = true;
    }

    public static void refreshFullscreen(EasyTouchService service) {
        service.favorInitDone = true;
    }
}
