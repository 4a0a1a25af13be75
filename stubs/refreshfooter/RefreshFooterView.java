// Stand-in for the refresh layout's footer view (library not served): a text line showing the pull-up state.
package refreshfooter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import me.dkzwm.widget.srl.extra.IRefreshView;
import me.dkzwm.widget.srl.indicator.IIndicator;

public class RefreshFooterView<T extends IIndicator> extends TextView implements IRefreshView<T> {

    public static final String TEXT_PULL = "上拉加载";
    public static final String TEXT_LOADING = "正在加载...";

    public RefreshFooterView(Context context) {
        this(context, null);
    }

    public RefreshFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setText(TEXT_PULL);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onReset() {
        setText(TEXT_PULL);
    }

    @Override
    public void onPull(T indicator) {
        setText(TEXT_PULL);
    }

    @Override
    public void onRefreshBegin(T indicator) {
        setText(TEXT_LOADING);
    }
}
