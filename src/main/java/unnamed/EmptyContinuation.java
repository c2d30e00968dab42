/*
 * Supplies two shared continuation objects told apart by state. State 0 (COMPLETED) rejects
 * getContext and resumeWith with IllegalStateException. Any other state (ACTIVE uses 1) returns
 * the fixed fu0.a context and silently discards results.
 */
package unnamed;

public final class EmptyContinuation implements o80 {
   public static final EmptyContinuation ACTIVE = new EmptyContinuation(1);
   public final int state;
   public static final EmptyContinuation COMPLETED;

   public EmptyContinuation(int state) {
      this.state = state;
   }

   static {
      COMPLETED = new EmptyContinuation(0);
   }

   private final void ignore(Object value) {
   }

   public String toString() {
      switch (this.state) {
      case 0:
         return "This continuation is already complete";
      default:
         return super.toString();
      }
   }

   public u90 getContext() {
      switch (this.state) {
      case 0:
         throw new IllegalStateException("This continuation is already complete");
      default:
         return fu0.a;
      }
   }

   /**
    * For non-zero states the result is dropped without being stored or forwarded.
    */
   public void resumeWith(Object result) {
      switch (this.state) {
      case 0:
         throw new IllegalStateException("This continuation is already complete");
      default:
      }
   }
}
