/*
 * Declares the located home screen's views as final fields that a subclass constructor passes in,
 * plus the page and view model slots that the subclass's setters fill. Unlike ScreenBinding, it
 * neither looks views up nor decides what to bind. It only stores what it is given and hands it
 * back. inflate creates the concrete binding through DataBindingUtil for the fragment_locationed
 * layout.
 */
package com.calviria.metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calviria.metro.R;
import com.calviria.metro.module.home.HomeLocationedFragment;
import com.calviria.metro.module.home.HomeLocationedViewModel;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/** Binding of fragment_locationed; FragmentLocationedBindingImpl maps the views and binds the variables. */
public abstract class FragmentLocationedBinding extends ViewDataBinding {
    public final FrameLayout moreSmallLogo;
    public final TextView bottomLocationActv;
    public final TextView changeCityTv;
    public final TextView cityNameLeftTv;
    public final LinearLayout containFl;
    public final TextView currentCityTimeTv;
    public final TextView fengxiangTv;
    public final TextView headerTitle;
    public final RelativeLayout headerWeatherBg;
    public final TextView locationErrorTv;
    public final LinearLayout locationErrorLinear;
    public final TextView nearbyBusNumTv;
    public final LinearLayout locationSuccessLinear;
    public final TextView llHistoriesList;
    public final AppCompatImageView weatherIconQmui;
    public final RecyclerView nearyStationBusRv;
    public final TextView siduTv;
    public final SmoothRefreshLayout smoothRefresh;
    public final TextView tempetureTv;
    public final TextView weatherQingkuangTv;
    public final ImageView lineheadWelcome;
    public final LinearLayout llQuickTravel;
    public final TextView lineheadInfoCredits;

    /**
     * Protected so the subclass setters can write them; nothing here assigns them, so both stay
     * null until those setters run.
     */
    protected HomeLocationedFragment mPage;
    protected HomeLocationedViewModel mViewModel;

    /**
     * Every view arrives already resolved, in this fixed order, so swapping two arguments of the
     * same type still compiles but wires the wrong view; localFieldCount goes to ViewDataBinding
     * as the number of observable fields the subclass tracks.
     */
    protected FragmentLocationedBinding(DataBindingComponent component, View root, int localFieldCount,
            FrameLayout moreSmallLogo, TextView bottomLocationActv, TextView changeCityTv,
            TextView cityNameLeftTv, LinearLayout containFl, TextView currentCityTimeTv,
            TextView fengxiangTv, TextView headerTitle, RelativeLayout headerWeatherBg,
            TextView locationErrorTv, LinearLayout locationErrorLinear, TextView nearbyBusNumTv,
            LinearLayout locationSuccessLinear, TextView llHistoriesList,
            AppCompatImageView weatherIconQmui, RecyclerView nearyStationBusRv, TextView siduTv,
            SmoothRefreshLayout smoothRefresh, TextView tempetureTv, TextView weatherQingkuangTv,
            ImageView lineheadWelcome, LinearLayout llQuickTravel, TextView lineheadInfoCredits) {
        // The fields are assigned only after super returns, so ViewDataBinding's constructor
        // cannot see them.
        super(component, root, localFieldCount);
        this.moreSmallLogo = moreSmallLogo;
        this.bottomLocationActv = bottomLocationActv;
        this.changeCityTv = changeCityTv;
        this.cityNameLeftTv = cityNameLeftTv;
        this.containFl = containFl;
        this.currentCityTimeTv = currentCityTimeTv;
        this.fengxiangTv = fengxiangTv;
        this.headerTitle = headerTitle;
        this.headerWeatherBg = headerWeatherBg;
        this.locationErrorTv = locationErrorTv;
        this.locationErrorLinear = locationErrorLinear;
        this.nearbyBusNumTv = nearbyBusNumTv;
        this.locationSuccessLinear = locationSuccessLinear;
        this.llHistoriesList = llHistoriesList;
        this.weatherIconQmui = weatherIconQmui;
        this.nearyStationBusRv = nearyStationBusRv;
        this.siduTv = siduTv;
        this.smoothRefresh = smoothRefresh;
        this.tempetureTv = tempetureTv;
        this.weatherQingkuangTv = weatherQingkuangTv;
        this.lineheadWelcome = lineheadWelcome;
        this.llQuickTravel = llQuickTravel;
        this.lineheadInfoCredits = lineheadInfoCredits;
    }

    /**
     * Abstract, so storing the page and scheduling a rebind is left to the subclass.
     */
    public abstract void setPage(HomeLocationedFragment page);

    /**
     * Returns the last value a subclass setter stored, or null before any was stored.
     */
    public HomeLocationedFragment getPage() {
        return mPage;
    }

    public abstract void setViewModel(HomeLocationedViewModel viewModel);

    public HomeLocationedViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Has the static signature MYBaseFragment looks up by reflection; attachToRoot passes straight
     * to DataBindingUtil, and MYBaseFragment always passes false.
     */
    public static FragmentLocationedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_locationed, root, attachToRoot);
    }
}
