/*
 * Runs one zapping-screen action on a ZappingFragment each time it is invoked, choosing the action
 * by a byte code fixed at construction. Most codes pass straight through to the fragment's cards
 * view or view model and return UnitResult.INSTANCE. Code 5 instead builds and returns the
 * ZappingViewModel scoped to the activity. The filter and boost codes track an event through the
 * view model's tracker before sending a side effect, and any code other than 0–6 runs the boost
 * branch.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.melvelor.classes.BaseActivity;
import com.melvelor.data.tracking.LikeMethod;
import com.melvelor.tracker.EventTracker$TrackingEvent;
import com.melvelor.tracker.EventTrackerImpl;
import com.melvelor.viewmodel.ViewModelProvidersKt$melvelorCreateActivityViewModel$$inlined$viewModels$default$2;
import com.melvelor.viewmodel.ViewModelProvidersKt$melvelorCreateActivityViewModel$$inlined$viewModels$default$3;
import com.melvelor.zapping.ZappingCard;
import com.melvelor.zapping.ZappingFragment;
import com.melvelor.zapping.ZappingFragment$viewModel_delegate$lambda$0$$inlined$melvelorCreateActivityViewModel$1;
import com.melvelor.zapping.ZappingSideEffect;
import com.melvelor.zapping.ZappingViewModel;
import com.melvelor.zapping.view.ZappingCardsView;

import kotlin.reflect.KClass;

/**
 * A single callback type covers every action: each instance pairs the fragment with a code, and
 * invoke dispatches on that code every time it is called.
 */
public final class ZappingFragmentAction implements ClickCallback {
   /**
    * Codes 0–6 select specific branches; any other value, negative bytes included, falls to the
    * default boost branch.
    */
   public final byte action;
   public final ZappingFragment fragment;

   public ZappingFragmentAction(ZappingFragment fragment, byte action) {
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      byte selected = this.action;
      ZappingFragment target = this.fragment;
      switch (selected) {
         case 0: {
            ZappingCardsView cardsView = target.zappingCardsView;
            // Casts a positive vote (true) and records LikeMethod.Button as the way it was made.
            cardsView.vote(true, LikeMethod.Button);
            return UnitResult.INSTANCE;
         }
         case 1: {
            ZappingCardsView cardsView = target.zappingCardsView;
            cardsView.selectTopCardMessage();
            return UnitResult.INSTANCE;
         }
         case 2: {
            ZappingCardsView cardsView = target.zappingCardsView;
            cardsView.superLike(LikeMethod.Button);
            return UnitResult.INSTANCE;
         }
         case 3: {
            ZappingViewModel viewModel = target.getViewModel();
            ZappingCard card = viewModel.currentCard;
            // With no current card nothing is handled, but the call still returns
            // UnitResult.INSTANCE.
            if (card != null) {
               viewModel.handleCard(card);
            }
            return UnitResult.INSTANCE;
         }
         case 4: {
            ZappingCardsView cardsView = target.zappingCardsView;
            // This branch only turns voting on; it never turns it off.
            cardsView.setVotingEnabled(true);
            return UnitResult.INSTANCE;
         }
         case 5: {
            // Creates the view model scoped to the hosting activity
            FragmentActivity activity = target.requireActivity();
            BaseActivity baseActivity = (BaseActivity) activity;
            ClickCallback factoryProducer = new ZappingFragment$viewModel_delegate$lambda$0$$inlined$melvelorCreateActivityViewModel$1(target);
            KClass kotlinClass = KotlinClassLookup.factory.getOrCreateKotlinClass(ZappingViewModel.class);
            ClickCallback storeProducer = new ViewModelProvidersKt$melvelorCreateActivityViewModel$$inlined$viewModels$default$2(baseActivity);
            ClickCallback extrasProducer = new ViewModelProvidersKt$melvelorCreateActivityViewModel$$inlined$viewModels$default$3(null, baseActivity);
            // The store, factory and extras producers are invoked in that order.
            // ModelProviderFactory then looks the model up by ZappingViewModel's Kotlin class.
            // Because the store comes from the activity, the model is shared with the activity
            // instead of belonging to the fragment.
            ModelStore store = (ModelStore) storeProducer.invoke();
            ModelFactory factory = (ModelFactory) factoryProducer.invoke();
            ModelExtras extras = (ModelExtras) extrasProducer.invoke();
            // Unlike every other branch, this one returns the view model itself, so callers cannot
            // assume the result is UnitResult.
            return (ZappingViewModel) ModelProviderFactory.create(store, factory, extras).get(kotlinClass);
         }
         case 6: {
            ZappingViewModel viewModel = target.getViewModel();
            Tracker eventTracker = viewModel.eventTracker;
            EventTracker$TrackingEvent.ZappingFilters filters = EventTracker$TrackingEvent.ZappingFilters.INSTANCE;
            ((EventTrackerImpl) eventTracker).track(filters);
            // The filters event is tracked first, and only then is the OpenFilters side effect
            // sent through the view model's sideEffects.
            viewModel.sideEffects.send(ZappingSideEffect.OpenFilters.INSTANCE);
            return UnitResult.INSTANCE;
         }
         default: {
            ZappingViewModel viewModel = target.getViewModel();
            Tracker eventTracker = viewModel.eventTracker;
            EventTracker$TrackingEvent.ZappingBoost boost = EventTracker$TrackingEvent.ZappingBoost.INSTANCE;
            ((EventTrackerImpl) eventTracker).track(boost);
            // Builds the boost deep link by adding a referrer query parameter with the value
            // zapping. It then sends that link as an OpenUrl side effect, after the boost event
            // has been tracked.
            String url = UrlUtils.addQueryParameter("exampleapp://boost", "referrer", "zapping");
            viewModel.sideEffects.send(new ZappingSideEffect.OpenUrl(url));
            return UnitResult.INSTANCE;
         }
      }
   }
}
