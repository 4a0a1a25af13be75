// Stand-in for the refresh layout's header view (library not served): a text line showing the pull-down state.
package refreshheader;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import me.dkzwm.widget.srl.extra.IRefreshView;
import me.dkzwm.widget.srl.indicator.IIndicator;

public class RefreshHeaderView<T extends IIndicator> extends TextView implements IRefreshView<T> {

    private final String pullText;
    private final String busyText;

    public RefreshHeaderView(Context context) {
        this(context, "下拉刷新", "正在刷新...");
    }

    // The footer is the same view with the pull-up texts.
    protected RefreshHeaderView(Context context, String pullText, String busyText) {
        super(context);
        this.pullText = pullText;
        this.busyText = busyText;
        setGravity(Gravity.CENTER);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setText(pullText);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onReset() {
        setText(pullText);
    }

    @Override
    public void onPull(T indicator) {
        setText(pullText);
    }

    @Override
    public void onRefreshBegin(T indicator) {
        setText(busyText);
    }
}
