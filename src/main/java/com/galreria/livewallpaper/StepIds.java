/*
 * Four distinct integer step identifiers, numbered 1 through 4.
 */
package com.galreria.livewallpaper;

class StepIds {
    static final int SECURITY_CHECK = 1;
    static final int STARTUP_MESSAGE = 2;
    static final int DATA_INIT = 3;
    static final int TIMEOUT = 4;
}
