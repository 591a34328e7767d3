/*
 * Fragment base class that reports the fully qualified name of its runtime subclass.
 */
package com.youdao.news;

import android.support.v4.app.Fragment;

public  class  BaseFragment2  extends Fragment {

    public String getClassName(){
        return getClass().getName() ;
    }

}
