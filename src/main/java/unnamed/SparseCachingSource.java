/*
 * Two roles share this class through its untyped fields, chosen by constructor. Built with a
 * Context and loopers, it holds the application context, a messenger on one looper and a listener
 * on the callback looper, and cancelPending posts through that messenger. Built with an
 * ExtractorOutput, it wraps that output, caches one CachedOutput per id for type-3 tracks and
 * records that other track types were requested. Each method casts the fields to one constructor's
 * types, so it may only be called on an instance built by that constructor.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

public final class SparseCachingSource implements ExtractorOutput {
   /**
    * Set by obtainOutput for any type other than 3 and 5; cleared only by cancelPending.
    */
   public boolean dirty;
   public final Object delegate;
   public final Object cache;
   public final Object listener;

   public SparseCachingSource(Context context, Looper looper, Looper callbackLooper, SurfaceCallbackAdapter adapter) {
      this.delegate = context.getApplicationContext();
      this.cache = new HandlerMessenger(new Handler(looper, null));
      this.listener = new MainThreadOutputListener(this, new HandlerMessenger(new Handler(callbackLooper, null)), adapter);
   }

   public SparseCachingSource(ExtractorOutput delegate, OutputListener listener) {
      this.delegate = delegate;
      this.listener = listener;
      this.cache = new SparseArray();
   }

   public final void cancelPending() {
      if (this.dirty) {
         ((HandlerMessenger)this.cache).post(new ProgressRunnable(this, (byte)0));
         this.dirty = false;
      }
   }

   @Override
   public final void finishRegistration() {
      SparseArray outputs = (SparseArray)this.cache;
      ((ExtractorOutput)this.delegate).finishRegistration();
      // The delegate finishes first. Cached outputs are marked invalidated only if other track
      // types were requested.
      if (this.dirty) {
         for(int index = 0; index < outputs.size(); ++index) {
            ((CachedOutput)outputs.valueAt(index)).invalidated = true;
         }
      }

   }

   @Override
   public final TrackOutput obtainOutput(int id, int type) {
      SparseArray outputs = (SparseArray)this.cache;
      ExtractorOutput registry = (ExtractorOutput)this.delegate;
      if (type != 3 && type != 5) {
         this.dirty = true;
      }

      // only outputs of type 3 are wrapped and cached per id
      if (type != 3) {
         return registry.obtainOutput(id, type);
      } else {
         CachedOutput cached = (CachedOutput)outputs.get(id);
         if (cached != null) {
            return cached;
         } else {
            CachedOutput created = new CachedOutput(registry.obtainOutput(id, type), (OutputListener)this.listener);
            outputs.put(id, created);
            return created;
         }
      }
   }

   @Override
   public final void seekMap(SeekMap source) {
      ((ExtractorOutput)this.delegate).seekMap(source);
   }
}
