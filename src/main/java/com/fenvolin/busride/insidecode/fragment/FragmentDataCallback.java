/*
 * Interface of two no-argument void callbacks that an implementer must both supply.
 */
package com.fenvolin.busride.insidecode.fragment;

public interface FragmentDataCallback {

    void setData();

    void resetIsFirstTimeResume();

}
