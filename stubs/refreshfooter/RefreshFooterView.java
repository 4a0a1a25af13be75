// Stand-in for the refresh layout's footer view (library not served): a text line showing the pull-up state.
package refreshfooter;

import android.content.Context;

import me.dkzwm.widget.srl.indicator.IIndicator;
import refreshheader.RefreshHeaderView;

public class RefreshFooterView<T extends IIndicator> extends RefreshHeaderView<T> {

    public RefreshFooterView(Context context) {
        super(context, "上拉加载", "正在加载...");
    }
}
