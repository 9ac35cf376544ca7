/*
 * Supplies a JavaScript snippet that adds the vConsole debugging panel to a page. Referencing
 * VConsole throws when the library is absent; the catch branch then appends a deferred script tag
 * that creates a VConsole once loaded. A page that already has the library skips the injection.
 */
package com.elbevik.app.library.h5container.utils;

public final class WebviewDebugTools {
    private WebviewDebugTools() {
    }

    public static String getDebugVconsoleScript() {
        return new StringBuilder(20)
                .append("try{")
                .append("VConsole.VConsolePlugin;")
                .append("}catch(e){")
                .append("var script = document.createElement('script');")
                .append("script.type = 'text/javascript';")
                .append("script.src = 'https://cdn.bootcdn.net/ajax/libs/vConsole/3" +
                        ".3.4/vconsole.min.js';")
                .append("script.defer = true;")
                .append("script.onload = function(){")
                .append("var vConsole = new VConsole();")
                .append("};")
                .append("document.head.appendChild(script);")
                .append("};")
                .toString();
    }
}
