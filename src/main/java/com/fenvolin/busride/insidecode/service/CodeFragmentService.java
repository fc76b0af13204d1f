/*
 * Supplies a CodeFragment through the ICodeFragmentService contract, building a fresh instance on
 * every request.
 */
package com.fenvolin.busride.insidecode.service;

import android.support.v4.app.Fragment;

import com.fenvolin.busride.insidecode.api.ICodeFragmentService;
import com.fenvolin.busride.insidecode.fragment.CodeFragment;

public class CodeFragmentService extends ICodeFragmentService {

    @Override
    public Fragment getCodeFragment() {
        return new CodeFragment();
    }
}
