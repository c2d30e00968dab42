/*
 * Holds the saved locals of a suspended collect on upstream, so that work can resume later.
 */
package unnamed;

public final class CollectingContinuation extends Continuation2 {
   public Object savedValue;
   public FlowCollector savedCollector;
   public SharedFlowHolder savedSubscriber;
   public LockHolder savedLock;
   public Flow savedFlow;
   public Object result;
   public int stateBits;
   public final Flow upstream;

   public CollectingContinuation(Flow upstream, Continuation completion) {
      super(completion);
      this.upstream = upstream;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The top bit of stateBits is set before upstream.collect is re-entered with this object in
      // place of a collector.
      this.stateBits |= Integer.MIN_VALUE;
      return this.upstream.collect(null, this);
   }
}
