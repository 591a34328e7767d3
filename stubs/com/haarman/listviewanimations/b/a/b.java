// Stand-in for one of ListViewAnimations' animation adapters (obfuscated name b): hands every call to the wrapped adapter, without animation.
package com.haarman.listviewanimations.b.a;

import android.widget.BaseAdapter;

import com.haarman.listviewanimations.b.a_2;

public class b extends a_2 {
    public b(BaseAdapter decorated) {
        super(decorated);
    }
}
