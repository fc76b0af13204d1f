// Stand-in for the mPaaS analytics adapter's BaseFragment: a plain support Fragment.
package com.mpaas.mas.adapter.api;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
