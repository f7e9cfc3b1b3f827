package unnamed;

public final class StateHolder {
   public LifecycleState state;
   public LifecycleEventObserver observer;

   public final void dispatchEvent(LifecycleOwner owner, Event event) {
      LifecycleState newState = event.getTargetState();
      LifecycleState current = this.state;
      // state must be non-null here, or this call throws.
      current.getClass();
      // Expose the lower of both states while the observer runs.
      this.state = newState.compareTo(current) < 0 ? newState : current;
      this.observer.onStateChanged(owner, event);
      // Once the observer returns, the full new state is exposed.
      this.state = newState;
   }
}
