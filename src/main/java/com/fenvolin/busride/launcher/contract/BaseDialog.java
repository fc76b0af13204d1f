/*
 * Parent of every View interface in these contracts; each must be able to dismiss its loading
 * dialog.
 */
package com.fenvolin.busride.launcher.contract;

public interface BaseDialog {


    void dismissLoadingDialog();
}
