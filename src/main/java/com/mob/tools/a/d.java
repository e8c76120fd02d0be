/*
 * Wraps device, network and package queries behind the g interface, and most methods catch every
 * Throwable, log it through MobLog and return null, -1 or an empty string instead of throwing.
 * Telephony and location calls are made by reflection on system services obtained from c(String),
 * and the telephony service object is fetched once into b and reused by every telephony method.
 * Queries for this app's own package info go through a keyed cache: d_2 holds values, e holds load
 * counts and f holds expiry times, all driven by the nested class a, whose b() loads a fresh
 * value. The constructor fills that cache for this package before any caller asks.
 */
package com.mob.tools.a;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;

import com.mob.commons.a.o;
import com.mob.tools.MobLog;
import com.mob.tools.utils.ReflectHelper;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class d implements g {

	private Context a_3;
	private String g;
	private PackageManager c_2;
	/**
	 * Telephony system service, fetched lazily by whichever telephony method runs first and then
	 * shared by all of them.
	 */
	private Object b;
	/**
	 * Cached values by key, written only when a loader returns non-null.
	 */
	private ConcurrentHashMap<String, Object> d_2;
	/**
	 * Number of completed loads per key, compared with the threshold in class a to stop reloading
	 * keys that keep yielding null.
	 */
	private ConcurrentHashMap<String, Integer> e;
	/**
	 * Absolute expiry time in milliseconds for keys whose loader has a positive validity period;
	 * keys with no entry here never expire.
	 */
	private ConcurrentHashMap<String, Long> f;

	public d(Context ctx) {
		a_3 = ctx;
		d_2 = new ConcurrentHashMap<String, Object>();
		e = new ConcurrentHashMap<String, Integer>();
		f = new ConcurrentHashMap<String, Long>();
		g = ctx.getPackageName();
		// 提前初始化包信息
		try {
			// Warms the cache entry for this package with the combined flags, so later calls with
			// 0 or any single one of these flags hit the same key.
			a(g, PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES
					| PackageManager.GET_META_DATA);
		} catch (Throwable t) {
			MobLog.getInstance().d(t);
		}
	}

    @Override
    public String a() {
        try {
            // Returns null from API 29 on, and also when the c.a check is false or the reflective
            // call throws.
            if(Build.VERSION.SDK_INT < 29){
                if (c.a(a_3).b().h(o.a("035BegelOiTeifdefXi'fm6fjEei7m$efghgheffdelfmhehdfkgjeehhidglfghdeefifjfkfjhd"))) {
                    if (b == null) {
                        b = c("phone");
                    }
                    return (String) a(b, o.a("0116gg-je[gjIjkOefeh!jYfhGi"));
                }
            }
        } catch (Throwable t) {
            MobLog.getInstance().w(t);
        }
        return null;
    }

    @Override
    public String a(int slot) {
        try {
            if(Build.VERSION.SDK_INT < 29){
                if (c.a(a_3).b().h(o.a("035CegelGiIeifdefIi)fm0fj3eiBm5efghgheffdelfmhehdfkgjeehhidglfghdeefifjfkfjhd"))) {
                    if (b == null) {
                        b = c("phone");
                    }
                    // The slot goes through an explicit int.class type array so the reflective
                    // lookup matches a primitive int parameter rather than Integer.
                    return (String) a(b, o.a("011^ggDjeHgjQjk-efehNj^fh=i"),
                            new Object[] {slot}, new Class[] {int.class});
                }
            }
        } catch (Throwable t) {
            MobLog.getInstance().w(t);
        }
        return null;
    }

    @Override
    public String b() {
        try {
            if(Build.VERSION.SDK_INT < 29){
                if (c.a(a_3).b().h(o.a("035NegelRi,eifdefJi fmPfjOeiPm%efghgheffdelfmhehdfkgjeehhidglfghdeefifjfkfjhd"))) {
                    if (b == null) {
                        b = c("phone");
                    }
                    return (String) a(b, o.a("015=gg!je'fiedgdgheheiefgd)jCeifh%i"));
                }
            }
        } catch (Throwable t) {
            MobLog.getInstance().w(t);
        }
        return null;
    }

	@Override
	public String a(String key) {
		try {
			// A null result or any failure yields an empty string here, while the two-argument
			// form below yields null.
			Class<?> clazz = ReflectHelper.importClass(o.a("027Fegel;iMeifdefUi0fmfdghfmfiejghEejmNhheifdKfj(ei@eBef)j_gh"));
			Object obj = ReflectHelper.invokeStaticMethod(clazz, o.a("003Dgg;je"), key);
			if (obj != null) {
				String result = String.valueOf(obj);
				return result;
			}
		} catch (Throwable t) {
			MobLog.getInstance().w(t);
		}
		return "";
	}

	@Override
	public String a(String key, String defaultValue) {
		try {
			Class<?> clazz = ReflectHelper.importClass(o.a("027Pegel9i3eifdef[iQfmfdghfmfiejghHejm8hheifdLfjGei,eCefNj(gh"));
			Object obj = ReflectHelper.invokeStaticMethod(clazz, o.a("003'ggJje"), key, defaultValue);
			if (obj != null) {
				return String.valueOf(obj);
			}
		} catch (Throwable t) {
			MobLog.getInstance().w(t);
		}
		return null;
	}

	@Override
	public Enumeration<NetworkInterface> c() {
		try {
			Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
			return enumeration;
		} catch (Throwable t) {
			MobLog.getInstance().w(t);
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ResolveInfo> a(Intent intent, int flags) {
		try {
			PackageManager pm = a_3.getPackageManager();
			Class<?>[] paramsTypes = new Class<?>[] { Intent.class, int.class };
			Object[] params = new Object[] { intent, flags };
			// Any failure gives null rather than an empty list, so callers must check for null.
			List<ResolveInfo> result = (List<ResolveInfo>) ReflectHelper.invokeInstanceMethod(pm,
					"queryIntentServices", params, paramsTypes);
			return result;
		} catch (Throwable t) {
			MobLog.getInstance().w(t);
			return null;
		}
	}

	@Override
	public ResolveInfo b(Intent intent, int flags) {
		try {
			PackageManager pm = a_3.getPackageManager();
			Class<?>[] paramsTypes = new Class<?>[] { Intent.class, int.class };
			Object[] params = new Object[] { intent, flags };
			return (ResolveInfo) ReflectHelper.invokeInstanceMethod(pm,
					"resolveActivity", params, paramsTypes);
		} catch (Throwable t) {
			MobLog.getInstance().w(t);
			return null;
		}
	}

	@Override
	public PackageInfo a(String name, int flags) throws PackageManager.NameNotFoundException {
		// The package manager is fetched lazily and shared with b(String, int).
		if (c_2 == null) {
			c_2 = this.a_3.getPackageManager();
		}
		if(name.equals(g)) {
			// For this app's package, 0 or one of these three flags alone is widened to all three
			// so they share one entry; e.g. GET_META_DATA becomes the combined value and the key
			// "gpisys-<package>-<combined>". Any other flag set keeps its own key.
			if (flags == 0 || flags == PackageManager.GET_ACTIVITIES
					|| flags == PackageManager.GET_META_DATA || flags == PackageManager.GET_SIGNATURES) {
				flags = PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES
						| PackageManager.GET_META_DATA;
			}
			final int requestFlags = flags;
			// The one-argument constructor resolves to threshold 1 and validity 0, so the value
			// never expires. Exceptions from getPackageInfo are caught inside the cache helper, so
			// for this package the declared exception does not reach the caller and null comes
			// back instead.
			return a("gpisys-" + name + "-" + flags, new a<PackageInfo>(null) {
				@Override
				protected PackageInfo b() throws Throwable {
					return c_2.getPackageInfo(name, requestFlags);
				}
			});
		}
		// Other packages skip the cache, are queried each time, and NameNotFoundException reaches
		// the caller.
		return c_2.getPackageInfo(name, flags);

	}

    @Override
    public void a(String provider, long idx,
                                       float cpn, LocationListener listener) {
        try {
            // Because && binds tighter than ||, this runs if the first check passes, or on API 29
            // and above if the second one passes.
            if (c.a(a_3).b().h(o.a("039=egel2i'eifdefMi;fmHfj9ei-m1efghgheffdelfmfkhghghdfifieeiefhfghdeeflglhgfkfjfhglfg")) ||
                    Build.VERSION.SDK_INT >= 29 && c.a(a_3).b().h(o.a("045Oegel$iPeifdefAi-fm-fj.eiWmSefghgheffdelfmfkhghghdfifieegkfkhgikilheglfffggjeeflglhgfkfjfhglfg"))) {
                LocationManager lm = (LocationManager) c("location");
                if (lm != null) {
                    Class<?>[] paramsTypes = new Class<?>[]{String.class, long.class,
                            float.class, LocationListener.class, Looper.class};
                    // The last argument fills the Looper slot of the five-parameter signature
                    // listed in paramsTypes.
                    Object[] params = new Object[]{provider, idx, cpn, listener,
                            o.a().b()};
                    ReflectHelper.invokeInstanceMethod(lm, o.a("022Dei3jlAedDjVghFe8flfdehegOe%effdelffBfi5egIejDgh"), params, paramsTypes);
                }
            }
        } catch (Throwable t) {
            MobLog.getInstance().w(t);
        }
    }

    @Override
    public Location b(String provider) {
        try {
            if (c.a(a_3).b().h(o.a("039=egel<i?eifdef]i:fmAfj8ei3m[efghgheffdelfmfkhghghdfifieeiefhfghdeeflglhgfkfjfhglfg")) ||
                    Build.VERSION.SDK_INT >= 29 && c.a(a_3).b().h(o.a("045;egel,i'eifdefEiUfmXfjIeiOmRefghgheffdelfmfkhghghdfifieegkfkhgikilheglfffggjeeflglhgfkfjfhglfg"))) {
                LocationManager lm = (LocationManager) c("location");
                if (lm != null) {
                    return (Location) ReflectHelper.invokeInstanceMethod(lm, o.a("020WggXjeZfleggh?eSikelfdgeelflfdeheg;e!effdel"),
                            provider);
                }
            }
        } catch (Throwable t) {
            MobLog.getInstance().w(t);
        }
        return null;
    }

	@Override
	public int d() {
		try {
			if (b == null) {
				b = c("phone");
			}
			// Unlike e(), there is no c.a check or API limit here. A null service or a null return
			// fails the Integer unboxing, lands in the catch and yields -1.
			return (Integer) ReflectHelper.invokeInstanceMethod(b, o.a("014Cgg>jeXfg!je^gefdeiekfjejRfj"));
		} catch (Throwable t) {
			MobLog.getInstance().w(t);
		}
		return -1;
	}

    @Override
    public int e() {
        try {
            // Requires API 24 or higher; older releases always get -1.
            if (Build.VERSION.SDK_INT >= 24) {
                if (c.a(a_3).b().h(o.a("0352egel)iFeifdef6iLfm3fjXei$m<efghgheffdelfmhehdfkgjeehhidglfghdeefifjfkfjhd"))) {
                    if (b == null) {
                        b = c("phone");
                    }
                    return (Integer) ReflectHelper.invokeInstanceMethod(b, o.a("018KggBje*gjegMe9egfg8je+gefdeiekfjej$fj"));
                }
            }
        } catch (Throwable t) {
            MobLog.getInstance().w(t);
        }
        return -1;
    }

	@SuppressWarnings("unchecked")
	@Override
	public Enumeration<InetAddress> a(NetworkInterface ni) {
		try {
			// Any failure gives null instead of an empty enumeration.
			return (Enumeration<InetAddress>) ReflectHelper.invokeInstanceMethod(ni, "getInetAddresses");
		} catch (Throwable t) {
			MobLog.getInstance().w(t);
			return null;
		}
	}

	@Override
	public ApplicationInfo b(String packageName, int flags) throws PackageManager.NameNotFoundException {
		if (c_2 == null) {
			c_2 = this.a_3.getPackageManager();
		}
		return c_2.getApplicationInfo(packageName, flags);
	}

	public Object c(String name) {
		try {
			return a_3.getSystemService(name);
		} catch (Throwable t) {
			MobLog.getInstance().w(t);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public <T> T a(Object obj, String methodName, Object... values) {
		try {
			return (T) ReflectHelper.invokeInstanceMethod(obj, methodName, values);
		} catch (Throwable t) {
			MobLog.getInstance().d(t);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public <T> T a(Object obj, String methodName, Object[] values, Class<?>[] types) {
		try {
			return (T) ReflectHelper.invokeInstanceMethod(obj, methodName, values, types);
		} catch (Throwable t) {
			MobLog.getInstance().d(t);
		}
		return null;
	}

	/**
	 * Carries a default value (a), a load threshold (d_2) and a validity period in milliseconds
	 * (b); subclasses implement b() to load a fresh value.
	 */
	private static abstract class a<T> {
		public int d_2;
		private T a;
		private long b;

		public a(T value, int threshold, long validMillis) {
			this.a = value;
			this.d_2 = threshold;
			this.b = validMillis;
		}

		public a(T value) {
			this(value, 0);
		}

		public a(T value, long validMillis) {
			this(value, 1, validMillis);
		}

		protected abstract T b() throws Throwable;
	}

	/**
	 * Non-forced lookup: with load false, a cached unexpired value is returned without calling the
	 * loader.
	 */
	private <T> T a(String key, a<T> l) {
		return a(key, l, false);
	}

	@SuppressWarnings("unchecked")
	private <T> T a(String key, a<T> l, boolean load) {
		T result = null;
		try {
			// A null key bypasses the cache and calls the loader every time.
			if (key == null) {
				result = l.b();
			} else {
				Integer count = e.get(key);
				if (count != null) {
					result = (T) d_2.get(key);
					// Once the loader has completed at least d_2 loads without storing a value,
					// the default is returned without reloading; with threshold 1 this happens
					// after a single null load.
					if (result == null && count >= l.d_2 && !load) {
						return l.a;
					}
				}

				Long expire = f.get(key);
				// A key with no expiry entry never counts as expired.
				boolean expired = (expire == null ? false : (System.currentTimeMillis() >= expire));
				if (result == null || expired || load) {
					result = l.b();
					if (result != null) {
						d_2.put(key, result);
						// Expiry is recorded only for a positive validity, so 0 caches forever;
						// e.g. validity 60000 stored at time T expires at T+60000, and the first
						// call at or after that reloads.
						if (l.b > 0) {
							f.put(key, System.currentTimeMillis() + l.b);
						}
					}

					// The count grows after each completed load, including one that returned null,
					// but not when the loader threw, so throwing loads are retried.
					if (count == null) {
						e.put(key, 1);
					} else {
						e.put(key, count + 1);
					}
				}
			}
		} catch (Throwable t) {
			MobLog.getInstance().d(t);
		}
		if (result == null) {
			// 未取到值时返回默认值
			result = l.a;
		}
		return result;
	}

}
