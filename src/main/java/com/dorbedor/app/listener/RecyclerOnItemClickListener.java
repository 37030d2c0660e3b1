/*
 * Callback reporting the clicked item's position.
 */
package com.dorbedor.app.listener;

public interface RecyclerOnItemClickListener {
    void onItemClickListener(int position);
}
