/*
 * Builds object pools that create instances on demand. FactoryPool wraps any Pool and asks the
 * Factory for a new object when the pool is empty. It runs the Resetter before giving an object
 * back to the pool, and it flags Poolable objects as recycled or live through their state
 * verifier. List pools clear each list on release, so acquire hands out an empty list.
 */
package com.umeng.pro;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;
import androidx.core.util.Pools.Pool;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
  private static final String TAG = "FactoryPools";
  private static final int DEFAULT_POOL_SIZE = 20;
  /**
   * One shared instance serves every type, since reset ignores its argument.
   */
  public static final Resetter<Object> NO_OP_RESETTER =
      new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
          // Do nothing.
        }
      };
  @NonNull
  public static <T extends Poolable> Pool<T> createPoolableWithSize(int size,
      @NonNull final Factory<T> factory) {
    // A SynchronizedPool lets acquire and release be called from several threads.
    Pool<T> pool = new Pools.SynchronizedPool<>(size);
    return createPoolable(pool, factory);
  }
  @NonNull
  public static <T extends Poolable> Pool<T> createPoolable(@NonNull Pool<T> pool,
      @NonNull Factory<T> factory) {
    return createPool(pool, factory, FactoryPools.<T>noOpResetter());
  }
  @NonNull
  public static <T> Pool<T> createPool(@NonNull Pool<T> pool,
      @NonNull Factory<T> factory,
      @NonNull Resetter<T> resetter) {
    return new FactoryPool<>(pool, factory, resetter);
  }
  @NonNull
  public static <T> Pool<List<T>> createDefaultListPool() {
    // Holds up to DEFAULT_POOL_SIZE (20) idle lists.
    return createListPool(DEFAULT_POOL_SIZE);
  }
  @NonNull
  public static <T> Pool<List<T>> createListPool(int size) {
    return createPool(
        new Pools.SynchronizedPool<List<T>>(size),
        new Factory<List<T>>() {
          @NonNull
          @Override
          public List<T> create() {
            return new ArrayList<>();
          }
        },
        new Resetter<List<T>>() {
          @Override
          public void reset(@NonNull List<T> object) {
            object.clear();
          }
        });
  }
  public interface Poolable {
    @NonNull
    StateVerifier getStateVerifier();
  }
  @NonNull
  public static <T> Resetter<T> noOpResetter() {
    // The shared instance is cast unchecked to any T; this holds because it never touches the
    // object.
    return (Resetter<T>) NO_OP_RESETTER;
  }
  public static final class FactoryPool<T> implements Pool<T> {
    public final Factory<T> factory;
    public final Resetter<T> resetter;
    public final Pool<T> pool;
    public FactoryPool(@NonNull Pool<T> pool, @NonNull Factory<T> factory,
        @NonNull Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }
    @Override
    public T acquire() {
      T result = pool.acquire();
      // An empty pool yields null, so a fresh instance is created instead of failing.
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
          Log.v(TAG, "Created new " + result.getClass());
        }
      }
      // Marks the instance live so its verifier reflects that it has left the pool.
      if (result instanceof FactoryPools.Poolable) {
        ((Poolable) result).getStateVerifier().setRecycled(false /*isRecycled*/);
      }
      return result;
    }
    @Override
    public boolean release(@NonNull T instance) {
      if (instance instanceof Poolable) {
        ((Poolable) instance).getStateVerifier().setRecycled(true /*isRecycled*/);
      }
      // Resetting before release means a pooled object never carries old state into its next
      // acquire.
      resetter.reset(instance);
      // Returns false when the underlying pool does not take the instance, for example a
      // SynchronizedPool already holding its maximum; the instance is then dropped.
      return pool.release(instance);
    }
  }
  public interface Factory<T> {
    T create();
  }
  public interface Resetter<T> {
    void reset(@NonNull T object);
  }
}
