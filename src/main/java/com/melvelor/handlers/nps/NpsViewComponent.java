/*
 * Declares the one method through which an existing NpsView is injected.
 */
package com.melvelor.handlers.nps;

public interface NpsViewComponent {
    void injectNpsView(NpsView npsView);
}
