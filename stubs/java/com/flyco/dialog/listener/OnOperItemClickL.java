/**
 * Stand-in for FlycoDialog_Lib's OnOperItemClickL (com.flyco.dialog.listener), which no registry
 * serves.
 */
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
