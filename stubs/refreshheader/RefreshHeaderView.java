// Stand-in for the refresh layout's header view (library not served): a text line showing the pull-down state.
package refreshheader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import me.dkzwm.widget.srl.extra.IRefreshView;
import me.dkzwm.widget.srl.indicator.IIndicator;

public class RefreshHeaderView<T extends IIndicator> extends TextView implements IRefreshView<T> {

    public static final String TEXT_PULL = "下拉刷新";
    public static final String TEXT_REFRESHING = "正在刷新...";

    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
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
        setText(TEXT_REFRESHING);
    }
}
