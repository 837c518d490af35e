package com.belsatra.weixiao5313.view.fragment;

import android.support.v4.app.Fragment;

/**
 * 应用内各 Fragment 的基类 (support 库的 Fragment)。
 */
public class BaseFragment extends Fragment {
}
