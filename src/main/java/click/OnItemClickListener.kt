/*
 * Row-click callback that receives the row view, the clicked view and the row's item.
 */
package click

import android.view.View

abstract class OnItemClickListener<T> {
    abstract fun onItemClick(itemView: View, view: View, item: T)
}
