/*
 * Edit-state listener for one tab of the collect pager. A cancel while no edit is active opens
 * CollectSearchActivity at this listener's tab index. A check-all change is passed on to the
 * activity's edit state.
 */
package cn.albevex.cityquan.activity;

class CollectSearchNavigator implements MineCollectActivity.EditStateListener {

	final MineCollectActivity.CollectPagerAdapter state;
	final int index;

	CollectSearchNavigator(final MineCollectActivity.CollectPagerAdapter state, final int index) {
		this.state = state;
		this.index = index;
	}

	@Override
	public void onEditCancel() {
		// open the search page only when not editing
		if (state.activity.editState == MineCollectActivity.EditState.EDIT_STATE_NONE) {
			// hasItems is asked once per fragment, so the search page learns which of the three
			// collections currently hold content.
			boolean isParentHead = state.hasItems(state.postFragment);
			boolean isParentAsk = state.hasItems(state.sayFragment);
			boolean isParentInfo = state.hasItems(state.voiceFragment);

			CollectSearchActivity.start(state.activity, index, isParentHead, isParentAsk, isParentInfo);
		}
	}

	@Override
	public void onCheckAllChanged(boolean enable) {
		state.activity.updateEditState(enable);
	}
}
