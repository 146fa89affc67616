/*
 * Extends the Sceneform AR fragment to drive a baggage scan, using a view model shared with its
 * host activity and a presenter reached through that activity. Until a horizontal upward-facing
 * plane is tracked, each frame update searches for one. Finding it notifies the view model and,
 * when the activity asks to skip the floor tap, anchors the plane centre at once; otherwise a
 * plane tap sets the anchor. Four boolean LiveData streams switch points, the box, the confidence
 * display and plane rendering. An Rx chain sends each frame's point cloud through the presenter
 * while a scan is active. onViewCreated must run first, since it sets the view model that every
 * other path reads.
 */
package com.android.kayak.arbaggage;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.google.ar.core.Anchor;
import com.google.ar.core.Frame;
import com.google.ar.core.HitResult;
import com.google.ar.core.Plane;
import com.google.ar.core.TrackingState;
import com.google.ar.sceneform.ArSceneView;
import com.google.ar.sceneform.FrameTime;
import com.google.ar.sceneform.Scene;
import com.google.ar.sceneform.SceneView;
import com.google.ar.sceneform.rendering.PlaneRenderer;
import com.google.ar.sceneform.ux.ArFragment;
import com.google.ar.sceneform.ux.BaseArFragment;

import app.rx.SchedulersProvider;
import com.pelratra.android.core.util.RxUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Cancellable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Iterator;

@TargetApi(24)
public final class ArFragment2 extends ArFragment {
  /**
   * Resolved through Koin on first read. NONE mode skips locking, which holds up while the value
   * is read only from the main thread, as happens when subscribeSceneUpdates runs from
   * onViewCreated.
   */
  private final Lazy schedulersProvider$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new SchedulersProviderFactory(this, null, null));
  private ArBaggageViewModel viewModel;
  /**
   * The default lazy mode is synchronized. The scheduler, with its own single thread, is created
   * on first read, once per fragment instance.
   */
  private final Lazy ioScheduler$delegate = LazyKt.lazy(SingleThreadSchedulerFactory.instance);
  private HashMap _$_findViewCache;
  /**
   * Set once a plane has been handled; this class never clears it, so the plane search runs only
   * until the first match.
   */
  private boolean planeDetected;
  /**
   * Kept so onDestroyView can dispose of the frame stream.
   */
  private Disposable sceneSubscription;

  /**
   * Static accessors used by the listeners below. controllerOf yields null when the fragment has
   * no activity or the activity is not an ArBaggageActivity.
   */
  public static final ArBaggagePresenter controllerOf(ArFragment2 fragment) {
    return fragment.findBaggageController();
  }

  /**
   * Throws Kotlin's UninitializedPropertyAccessException if called before onViewCreated has set
   * the view model.
   */
  public static final ArBaggageViewModel viewModelOf(ArFragment2 fragment) {
    ArBaggageViewModel model = fragment.viewModel;
    if (model == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
    }

    return model;
  }

  private final ArBaggagePresenter findBaggageController() {
    FragmentActivity activity = this.getActivity();
    ArBaggageActivity baggageActivity = (ArBaggageActivity)(activity instanceof ArBaggageActivity ? activity : null);
    return baggageActivity != null ? baggageActivity.getPresenter() : null;
  }

  // Anchors the scene on the first tracked horizontal upward-facing plane.
  private final void findFirstPlane(Frame frame) {
    // getUpdatedTrackables returns only planes whose state changed in this frame, so an unchanged
    // plane is seen again only when it next changes.
    Iterable planes = frame.getUpdatedTrackables(Plane.class);
    Iterator iterator = planes.iterator();

    while(iterator.hasNext()) {
      Plane plane = (Plane)iterator.next();
      // The loop keeps going after a match, but this check turns every later plane, in this frame
      // and later ones, into a no-op. As a result placeAnchor runs at most once.
      if (!this.planeDetected) {
        Intrinsics.checkNotNullExpressionValue(plane, "plane");
        TrackingState trackingState = plane.getTrackingState();
        if (trackingState == TrackingState.TRACKING) {
          Plane.Type type = plane.getType();
          if (type == Plane.Type.HORIZONTAL_UPWARD_FACING) {
            this.placeAnchor(plane);
            this.planeDetected = true;
          }
        }
      }
    }

  }

  private final void placeAnchor(Plane plane) {
    FragmentActivity activity = this.getActivity();
    ArBaggageActivity baggageActivity = (ArBaggageActivity)(activity instanceof ArBaggageActivity ? activity : null);
    ArBaggageViewModel model = this.viewModel;
    if (model == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
    }

    // The view model is told about the plane whether or not an anchor is placed here.
    model.onTapScreen();
    Boolean skipFloorTap = baggageActivity != null ? baggageActivity.getSkipFloorTapExtra() : null;
    // Comparing with true treats a missing activity or a null extra as false. In that case the
    // anchor waits for a tap handled by setupTapListener.
    if (Intrinsics.areEqual(skipFloorTap, true)) {
      ArBaggagePresenter presenter = this.findBaggageController();
      if (presenter != null) {
        // On this path the anchor sits at the plane's centre pose, since there is no tap point.
        Anchor anchor = plane.createAnchor(plane.getCenterPose());
        presenter.setAnchor(anchor);
        ArBaggageViewModel retryModel = this.viewModel;
        if (retryModel == null) {
          Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        retryModel.onRetryClicked();
      }
    }

  }

  // Emits every AR frame of the scene and feeds the point cloud to the presenter while a bag is scanned.
  private final void subscribeSceneUpdates(final Scene scene) {
    Observable<Frame> sceneUpdateObservable = Observable.create(new ObservableOnSubscribe<Frame>() {
      @Override
      public final void subscribe(ObservableEmitter<Frame> emitter) {
        Scene.OnUpdateListener listener = new Scene.OnUpdateListener() {
          @Override
          public final void onUpdate(FrameTime frameTime) {
            try {
              ArSceneView arSceneView = ArFragment2.this.getArSceneView();
              Intrinsics.checkNotNullExpressionValue(arSceneView, "arSceneView");
              Frame arFrame = arSceneView.getArFrame();
              // Frames before the session delivers one are skipped rather than emitted, because
              // RxJava rejects null items.
              if (arFrame == null) {
                return;
              }

              emitter.onNext(arFrame);
            } catch (Exception e) {
              // Any failure ends the stream, and the subscriber only logs it, so this subscription
              // processes no further frames.
              emitter.onError(e);
            }

          }
        };
        scene.addOnUpdateListener(listener);
        // Disposing of the subscription removes the listener, so the scene stops calling into a
        // finished stream.
        emitter.setCancellable(new Cancellable() {
          @Override
          public final void cancel() {
            scene.removeOnUpdateListener(listener);
          }
        });
      }
    });
    ArBaggageActivity activity = (ArBaggageActivity)this.getActivity();
    // Without an activity no chain is built and sceneSubscription stays null.
    if (activity != null) {
      Predicate<Frame> scanActiveFilter = new Predicate<Frame>() {
        @Override
        public final boolean test(Frame frame) {
          // Reads the view model's scan flag on every frame. Frames outside a scan stop here and
          // reach neither presenter step.
          return ArFragment2.this.viewModelOf(ArFragment2.this).isScanBagActive();
        }
      };
      Function<Frame, FilteredNodePoints> pointCloudMapper = new Function<Frame, FilteredNodePoints>() {
        @Override
        public final FilteredNodePoints apply(Frame frame) {
          ArBaggagePresenter presenter = ArFragment2.this.controllerOf(ArFragment2.this);
          // A missing presenter raises a null-pointer error inside the chain, which ends the chain
          // as an error.
          if (presenter == null) {
            Intrinsics.throwNpe();
          }

          Intrinsics.checkNotNullExpressionValue(frame, "frame");
          return presenter.collectPointCloud(frame);
        }
      };
      Function<FilteredNodePoints, FilteredNodeDefs> definitionsMapper = new Function<FilteredNodePoints, FilteredNodeDefs>() {
        @Override
        public final FilteredNodeDefs apply(FilteredNodePoints filteredNodes) {
          ArBaggagePresenter presenter = ArFragment2.this.controllerOf(ArFragment2.this);
          if (presenter == null) {
            Intrinsics.throwNpe();
          }

          Intrinsics.checkNotNullExpressionValue(filteredNodes, "filteredNodes");
          // Runs on the single io thread, so definitions are built one frame at a time in arrival
          // order.
          return presenter.buildDefinitions(filteredNodes);
        }
      };
      Consumer<FilteredNodeDefs> definitionsConsumer = new Consumer<FilteredNodeDefs>() {
        @Override
        public final void accept(FilteredNodeDefs filteredDefs) {
          ArBaggagePresenter presenter = ArFragment2.this.controllerOf(ArFragment2.this);
          if (presenter == null) {
            Intrinsics.throwNpe();
          }

          Intrinsics.checkNotNullExpressionValue(filteredDefs, "filteredDefs");
          // Results arrive here on the main scheduler, in the same order the frames were emitted.
          presenter.applyDefinitions(filteredDefs);
        }
      };
      // The filter runs before both maps, so point clouds are only collected while a bag scan is
      // active; each frame's points are collected on the main thread, where the scene hands the frame
      // over, the definitions are built on the io scheduler, the results are applied on the main
      // scheduler, and errors are only logged.
      Disposable subscription = sceneUpdateObservable.filter(scanActiveFilter).map(pointCloudMapper)
          .observeOn(this.getIoScheduler()).map(definitionsMapper).observeOn(this.getSchedulersProvider().main())
          .subscribe(definitionsConsumer, RxUtils.rx3LogExceptions());
      Intrinsics.checkNotNullExpressionValue(subscription, "sceneUpdateObservable\n  \u2026Utils.rx3LogExceptions())");
      // The activity holds the disposable as well; the view's own stream is also disposed when the
      // view is destroyed.
      this.sceneSubscription = subscription;
      activity.addSubscription(subscription);
    }

  }

  private final void setupTapListener() {
    this.setOnTapArPlaneListener(new BaseArFragment.OnTapArPlaneListener() {
      @Override
      public final void onTapPlane(HitResult hitResult, Plane plane, MotionEvent motionEvent) {
        ArBaggagePresenter presenter = ArFragment2.this.controllerOf(ArFragment2.this);
        // Only the first tap for each anchor counts. Later taps are ignored until the anchor is
        // cleared, which observePlaneVisibility does when the floor prompt is shown again.
        if (presenter != null && presenter.getAnchor() == null) {
          // Unlike placeAnchor, this path puts the anchor at the tapped hit point.
          Anchor anchor = hitResult.createAnchor();
          presenter.setAnchor(anchor);
          ArBaggageViewModel model = ArFragment2.this.viewModelOf(ArFragment2.this);
          model.onRetryClicked();
        }
      }
    });
  }

  private final void observeScanState(ArBaggageViewModel model) {
    LiveData<Boolean> scanInProgress = model.getScanInProgress();
    // Bound to the view lifecycle, so the observer stops with the view. Null values and a missing
    // scene or presenter are ignored here and in the observers below.
    scanInProgress.observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {
      @Override
      public final void onChanged(Boolean show) {
        if (show != null) {
          boolean visible = show;
          SceneView sceneView = ArFragment2.this.getArSceneView();
          if (sceneView != null) {
            Scene scene = sceneView.getScene();
            if (scene != null) {
              ArBaggagePresenter presenter = ArFragment2.this.controllerOf(ArFragment2.this);
              if (presenter != null) {
                presenter.setPointsVisible(scene, visible);
              }
            }
          }
        }

      }
    });
  }

  private final void observeOversizeState(ArBaggageViewModel model) {
    LiveData<Boolean> resultContentVisible = model.getResultContentVisible();
    resultContentVisible.observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {
      @Override
      public final void onChanged(Boolean show) {
        if (show != null) {
          boolean visible = show;
          SceneView sceneView = ArFragment2.this.getArSceneView();
          if (sceneView != null) {
            Scene scene = sceneView.getScene();
            if (scene != null) {
              ArBaggageActivity activity = (ArBaggageActivity)ArFragment2.this.getActivity();
              ArBaggagePresenter presenter = ArFragment2.this.controllerOf(ArFragment2.this);
              if (presenter != null) {
                // The logo flag comes from the activity's extra and defaults to false when the
                // activity or the extra is missing.
                Boolean showLogo = activity != null ? activity.getShowLogoExtra() : null;
                boolean showLogoExtra = showLogo != null ? showLogo : false;
                presenter.setBoxVisible(scene, visible, showLogoExtra);
              }
            }
          }
        }

      }
    });
  }

  /**
   * The confidence display follows the view model's debug-mode flag.
   */
  private final void observeDetectionState(ArBaggageViewModel model) {
    LiveData<Boolean> debugMode = model.getDebugMode();
    debugMode.observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {
      @Override
      public final void onChanged(Boolean confidenceVisible) {
        if (confidenceVisible != null) {
          boolean visible = confidenceVisible;
          SceneView sceneView = ArFragment2.this.getArSceneView();
          if (sceneView != null) {
            Scene scene = sceneView.getScene();
            if (scene != null) {
              ArBaggagePresenter presenter = ArFragment2.this.controllerOf(ArFragment2.this);
              if (presenter != null) {
                presenter.setConfidenceVisible(scene, visible);
              }
            }
          }
        }

      }
    });
  }

  private final void observePlaneVisibility(ArBaggageViewModel model) {
    LiveData<Boolean> floorPromptVisible = model.getFloorPromptVisible();
    floorPromptVisible.observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {
      @Override
      public final void onChanged(Boolean show) {
        if (show != null) {
          boolean visible = show;
          ArSceneView arSceneView = ArFragment2.this.getArSceneView();
          if (arSceneView != null) {
            PlaneRenderer planeRenderer = arSceneView.getPlaneRenderer();
            if (planeRenderer != null) {
              planeRenderer.setVisible(visible);
            }
          }

          // Showing the floor prompt again drops the current anchor.
          if (visible) {
            ArBaggagePresenter presenter = ArFragment2.this.controllerOf(ArFragment2.this);
            if (presenter != null) {
              presenter.setAnchor(null);
            }
          }

        }
      }
    });
  }

  @Override
  public void onUpdate(FrameTime frameTime) {
    super.onUpdate(frameTime);
    // The base class handles the frame first; the plane search then runs only until planeDetected
    // is set.
    if (!this.planeDetected) {
      ArSceneView arSceneView = this.getArSceneView();
      Intrinsics.checkNotNullExpressionValue(arSceneView, "this.arSceneView");
      Frame frame = arSceneView.getArFrame();
      // The frame can be null before the session is running; this update is then skipped and the
      // next one tries again.
      if (frame != null) {
        Intrinsics.checkNotNullExpressionValue(frame, "frame");
        this.findFirstPlane(frame);
      }
    }

  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Scoped to the activity, so the fragment shares the activity's view model instance.
    // requireActivity throws if the fragment is detached.
    ViewModel providedModel = ViewModelProviders.of(this.requireActivity()).get(ArBaggageViewModel.class);
    Intrinsics.checkNotNullExpressionValue(providedModel, "ViewModelProviders.of(re…ageViewModel::class.java)");
    ArBaggageViewModel vm = (ArBaggageViewModel)providedModel;
    this.viewModel = vm;
    // The reloads and checks after the assignment cannot fail, since the field was just set.
    vm = this.viewModel;
    if (vm == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
    }

    // All four observers use the view lifecycle owner, so they are removed when the view is
    // destroyed.
    this.observePlaneVisibility(vm);
    vm = this.viewModel;
    if (vm == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
    }

    this.observeScanState(vm);
    vm = this.viewModel;
    if (vm == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
    }

    this.observeDetectionState(vm);
    vm = this.viewModel;
    if (vm == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
    }

    this.observeOversizeState(vm);
    this.setupTapListener();
    // Without a presenter, the plane renderer keeps whatever texture the base fragment gave it.
    ArBaggagePresenter presenter = this.findBaggageController();
    if (presenter != null) {
      ArSceneView arSceneView = this.getArSceneView();
      Intrinsics.checkNotNullExpressionValue(arSceneView, "arSceneView");
      PlaneRenderer planeRenderer = arSceneView.getPlaneRenderer();
      Intrinsics.checkNotNullExpressionValue(planeRenderer, "arSceneView.planeRenderer");
      presenter.applyPlaneTexture(planeRenderer);
    }

    SceneView sceneView = this.getArSceneView();
    Intrinsics.checkNotNullExpressionValue(sceneView, "arSceneView");
    Scene scene = sceneView.getScene();
    Intrinsics.checkNotNullExpressionValue(scene, "arSceneView.scene");
    // Subscribing last means the chain reads a view model that is already set.
    this.subscribeSceneUpdates(scene);
  }

  private final SchedulersProvider getSchedulersProvider() {
    // The first call runs the Koin lookup in SchedulersProviderFactory; later calls return the
    // same object.
    return (SchedulersProvider)this.schedulersProvider$delegate.getValue();
  }

  private final Scheduler getIoScheduler() {
    // The scheduler is reused for the life of the fragment, not per view, so a recreated view
    // posts to the same thread.
    return (Scheduler)this.ioScheduler$delegate.getValue();
  }

  public void _$_clearFindViewByIdCache() {
    if (this._$_findViewCache != null) {
      this._$_findViewCache.clear();
    }

  }

  @Override
  public void onDestroyView() {
    // Disposing removes the scene listener, and clearing the field lets a later onViewCreated
    // store a fresh chain.
    if (this.sceneSubscription != null) {
      this.sceneSubscription.dispose();
      this.sceneSubscription = null;
    }
    super.onDestroyView();
    this._$_clearFindViewByIdCache();
  }
}
