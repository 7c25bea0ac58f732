package com.selvimex.core.android.map.listener;

import androidx.fragment.app.Fragment;

import com.selvimex.core.android.droppin.showonmap.SinglePropositionShowOnMapFragment;
import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.showonmap.launch.BaseFragmentLauncher;

/**
 * Plugs SinglePropositionShowOnMapFragment into BaseFragmentLauncher: the container view id and
 * proposition fragment go to the base class, and createFragment builds that fragment from a map
 * state and drop-pin string.
 */
public class ShowOnMapListFragmentFactory extends BaseFragmentLauncher {

  public ShowOnMapListFragmentFactory(int containerViewId, Fragment proposition) {
    super(containerViewId, proposition);
  }

  @Override protected Fragment createFragment(MapState map, String dropPin) {
    return SinglePropositionShowOnMapFragment.newInstance(map, dropPin);
  }
}
