/*
 * Gives screens one place to reach the store and room settings kept by SysConfigManager, and
 * decides whether the room should be blocked. Blocking depends on the license and VIP state,
 * layout flags, the VOD loading state and the place's close-room control. In one of these cases
 * the decision also shows a toast, which is posted on the main thread.
 */
package com.belbevio.muse.desktop

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import android.app.Application
import com.huiaichang.sdm.desktop.R

class RoomStateController(
    val context: Application,
    private val vodStateManager: VodStateController,
    private val licenseManager: LicenseViewModel,
    private val configRepository: SysConfigManager,
    private val navigator: SettingsNavigator
) {

    private fun showRoomNotOpenToast() {
        // The value 0 is ignored. Emitting it with observeOn lets the toast appear on the main
        // thread even when isRoomBlocked is called from another thread.
        var observable: Observable<Int> = Observable.just(0)
        observable.observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Int> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: Int) {

                    onRoomNotOpen(t)
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }

                private fun onRoomNotOpen(t: Int) {
                    ToastUtils.showLong(context, R.string.room_state_not_open)
                }

            })
    }

    fun getStoreConfig() = configRepository.place

    fun getStoreLevel() = configRepository.storeLevel

    fun isStoreSync() = configRepository.isStoreSync

    fun isStoreOnline() = configRepository.isStoreOnline

    fun isLocalStoreOn() = configRepository.isLocalStoreOn

    fun isStoreSyncEnabled() = configRepository.isStoreSyncEnabled

    fun setCloseRoomCtrl(closed: Boolean) {
        configRepository.place.updateCloseRoomCtrl(closed)
    }

    /**
     * Returns true in two cases. First, an activated license with an expired VIP and store sync
     * enabled blocks the room, with no toast. Otherwise, when either layout flag is on, the room
     * is blocked only while VOD is not loading and the place's close-room control is off, and a
     * toast is shown each time that happens.
     */
    fun isRoomBlocked(): Boolean {
        var isClose = false
        if (licenseManager.isLicenseActivated() && licenseManager.isVipExpired() && configRepository.isStoreSyncEnabled()) {
            isClose = true
        } else {
            // If neither flag is set, this branch never blocks, whatever the VOD or room state.
            if (FeatureFlags.isNewLayoutEnabled() || AppConfig.flagN) {
                if (!vodStateManager.isLoading() && !configRepository.place.isRoomCloseCtrl()) {
                    isClose = true
                    showRoomNotOpenToast()
                }
            }
        }
        return isClose
    }
}
