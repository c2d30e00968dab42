/*
 * Flow operator with two modes over one stored block: in mode 0 the block is an n71 invoked with
 * the scope handed to c, in any other mode it is a t21 whose collect feeds the downstream
 * collector. d rebuilds an instance with the same mode and block for new settings, and each path
 * returns COROUTINE_SUSPENDED when the callee suspends, else kn3.a.
 */
package unnamed;

public final class TransformingFlow extends uy {
   /**
    * 0 makes block an n71; any other value treats it as a t21 in every switch.
    */
   public final int mode;
   public final Object block;

   public TransformingFlow(Object block, CoroutineContext coroutineContext, int i, ju juVar, int mode) {
      super(coroutineContext, i, juVar);
      this.mode = mode;
      this.block = block;
   }

   @Override
   public final Object c(wn2 scope, ty continuation) {
      int mode = this.mode;
      Object unit = kn3.a;
      CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
      switch (mode) {
         case 0: {
            Object invoke = ((n71) this.block).invoke(scope, continuation);
            return invoke == singletons ? invoke : unit;
         }
         default: {
            // Non-zero modes wrap the scope in a d33 collector and collect the upstream t21 into
            // it through f.
            Object f = f(new d33(scope), continuation);
            return f == singletons ? f : unit;
         }
      }
   }

   @Override
   public Object collect(FlowCollector flowCollector, Continuation continuation) {
      switch (mode) {
         case 1: {
            int i = this.b;
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Only a b of -3 tries the fast paths; any other b, or a merged context whose l91.c
            // element differs, ends in super.collect.
            if (i == -3) {
               CoroutineContext context = continuation.getContext();
               Boolean bool = Boolean.FALSE;
               p30 folder = new p30(2);
               CoroutineContext coroutineContext = this.a;
               // Merges this flow's context a into the caller's: plain plus when folding with
               // p30(2) yields false, otherwise MathUtils2.foldCopies.
               CoroutineContext newContext = !((Boolean) coroutineContext.fold(bool, folder)).booleanValue() ? context.plus(coroutineContext) : MathUtils2.foldCopies(context, coroutineContext, false);
               // Unchanged context: collect upstream straight into the caller's collector.
               if (si1.d(newContext, context)) {
                  Object f = f(flowCollector, continuation);
                  return f == coroutineSingletons ? f : kn3.a;
               }
               l91 key = l91.c;
               // same dispatcher: collect in the new context without dispatching
               if (si1.d(newContext.get(key), context.get(key))) {
                  CoroutineContext context2 = continuation.getContext();
                  // Collectors already of type d33 or jf2 pass through unchanged; others are
                  // wrapped in h31 with the caller's context.
                  if (!(flowCollector instanceof d33) && !(flowCollector instanceof jf2)) {
                     flowCollector = new h31(flowCollector, context2);
                  }
                  ty ty = new ty(this, null, 1);
                  Object result = fb0.E(newContext, flowCollector, t54.F(newContext), ty, continuation);
                  return result == coroutineSingletons ? result : kn3.a;
               }
            }
            Object collect = super.collect(flowCollector, continuation);
            return collect == coroutineSingletons ? collect : kn3.a;
         }
         default:
            return super.collect(flowCollector, continuation);
      }
   }

   @Override
   public final uy d(CoroutineContext coroutineContext, int i, ju juVar) {
      int mode = this.mode;
      Object block = this.block;
      switch (mode) {
         case 0:
            return new TransformingFlow((n71) block, coroutineContext, i, juVar, 0);
         default:
            return new TransformingFlow((t21) block, coroutineContext, i, juVar, 1);
      }
   }

   /**
    * Casts block to t21, so calling it in mode 0 throws ClassCastException.
    */
   public Object f(FlowCollector flowCollector, Continuation continuation) {
      Object collect = ((t21) block).collect(flowCollector, continuation);
      return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : kn3.a;
   }

   @Override
   public final String toString() {
      int mode = this.mode;
      Object block = this.block;
      switch (mode) {
         case 0:
            return "block[" + ((n71) block) + "] -> " + super.toString();
         default:
            return ((t21) block) + " -> " + super.toString();
      }
   }
}
