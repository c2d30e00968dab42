/*
 * A one-argument callback whose mode picks between two jobs. In mode 0 the argument is a file
 * name, and a match with the watched File sends one Unit into the DataStoreScope. In any other
 * mode the argument is a Throwable. It is handed to the stored ErrorHandler, the exporter's
 * coordinator is cancelled with it, and then every queued update is drained and failed. Both paths
 * return Unit.
 */
package unnamed;

import java.io.File;
import java.io.Serializable;
import java.util.concurrent.CancellationException;

public final class FileUpdateFunction extends FunctionBase implements FunctionOne {
   public final int mode;
   public final Serializable file;
   public final Object scope;

   public FileUpdateFunction(int mode, Serializable file, Object scope) {
      super(1);
      this.mode = mode;
      this.file = file;
      this.scope = scope;
   }

   @Override
   public final Object invoke(Object arg) {
      switch(this.mode) {
      case 0:
         // Names that differ from the watched file's name are ignored, and Unit is still returned.
         if (CertUtils.areEqual((String)arg, ((File)this.file).getName())) {
            DataStoreScope store = (DataStoreScope)this.scope;
            Object sendResult = store.offer(UnitValue.INSTANCE);
            // offer returns an IncompleteMarker when the value could not be handed over at once.
            if (sendResult instanceof IncompleteMarker) {
               // Fall back to a blocking send
               Object value = ((ResultHolder) CoroutineRunner.runBlocking(EmptyContext.INSTANCE, new SendBlock(store, null, 2))).value;
            } else {
               UnitValue unit = (UnitValue) sendResult;
            }
         }

         return UnitValue.INSTANCE;
      default:
         Throwable error = (Throwable)arg;
         ((ErrorHandler)this.file).invoke(error);
         UpdateCoordinator coordinator = (UpdateCoordinator)((DatabaseExporter)this.scope).coordinator;
         // The coordinator is cancelled before draining, so the loop below only empties updates
         // that were already queued.
         coordinator.cancel(error, false);

         // Fail every pending update with the cancellation cause
         UnitValue handled;
         do {
            Object pending = coordinator.poll();
            // Both an IncompleteMarker and null from poll mean nothing is left, and either ends
            // the loop.
            if (pending instanceof IncompleteMarker) {
               pending = null;
            }

            if (pending != null) {
               ChannelSender activeJob = ((ActiveJob)pending).deferred;
               // A null Throwable still fails the job, with a CancellationException as the cause.
               Throwable cause = error == null
                       ? new CancellationException("DataStore scope was cancelled before updateData could complete")
                       : error;
               activeJob.resume(new ExceptionWrapper(cause, false));
               handled = UnitValue.INSTANCE;
            } else {
               handled = null;
            }
         } while(handled != null);

         return UnitValue.INSTANCE;
      }
   }
}
