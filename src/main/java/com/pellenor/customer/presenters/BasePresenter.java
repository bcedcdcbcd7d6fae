/*
 * Declares presenter lifecycle hooks and one Timer, which as an interface field is static and
 * shared by every implementer.
 */
package com.pellenor.customer.presenters;

import java.util.Timer;

public interface BasePresenter {
    Timer timer = new Timer();

    void create();

    void start();

    void resume();

    void pause();

    void destroy();
}
