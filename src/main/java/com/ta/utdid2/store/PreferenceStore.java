/*
 * Keeps one named set of preferences in two places, the app's private SharedPreferences and a
 * KeyValueStore under a subdirectory of external storage. The constructor compares timestamps
 * stored in both copies and copies the whole winning side over the other. After that, puts and
 * removes go to editors for both copies, and commit writes both. Reads prefer the private copy and
 * fall back to the external one.
 */
package com.ta.utdid2.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.ta.utdid2.id.StringUtils;

import java.io.File;

/**
 *	Values written with putString() or remove() are persisted only after commit().
 */
public class PreferenceStore {
	
	private String name = "";
	private String subDir = "";
	private boolean primary = false;
	/**
	 * Set once from the storage state at construction; only externalWritable lets initEditors open
	 * an editor on the external store.
	 */
	private boolean externalReadable = false;
	private boolean externalWritable = false;
	
	private SharedPreferences localPrefs = null;
	private KeyValueStore store = null;
	/**
	 * Both editors are created lazily by initEditors and then reused.
	 */
	private SharedPreferences.Editor localEditor = null;
	private KeyValueStore.Editor storeEditor = null;
	
	private Context context = null;
	private ExternalPreferenceStore externalStore = null;
	
	/**
	 * When true, the two copies are ranked by "t2" instead of "t", and commit stops writing "t".
	 */
	private boolean altTimestamp = false;
	
	public PreferenceStore(Context context, String subDir, String name, boolean primary, boolean altTimestamp){
		this.primary = primary;
		this.altTimestamp = altTimestamp;
		this.name = name;
		this.subDir = subDir;
		this.context = context;
		// Stays 0 without a context, which ranks as a copy that was never committed.
		long localT = 0;
		if (this.context != null){
			this.localPrefs = this.context.getSharedPreferences(this.name, Context.MODE_PRIVATE);
			localT = this.localPrefs.getLong("t", 0);
		}
		
		long sdcardT = 0;
		String sdcardState = null;
		try{
			sdcardState = Environment.getExternalStorageState();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// A mounted state gives read and write, a read-only mount gives read only, and an empty or
		// any other state gives neither.
		if (StringUtils.isEmpty(sdcardState)){
			this.externalReadable = false;
			this.externalWritable = false;
		}else if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
		    this.externalWritable = true;
		    this.externalReadable = true;
		}else if (sdcardState.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
			this.externalReadable = true;
			this.externalWritable = false;
		}else{
		    this.externalReadable = false;
		    this.externalWritable = false;
		}
		
		// With no usable storage, no context or an empty subDir, store stays null and only the
		// private copy is used.
		if ((this.externalReadable || this.externalWritable) && this.context != null && !StringUtils.isEmpty(subDir)){
			this.externalStore = this.openExternalStore(subDir);
			if (this.externalStore != null){
				try{
					this.store = this.externalStore.open(this.name, Context.MODE_PRIVATE);
					sdcardT = this.store.getLong("t", 0);
					
					// Default mode: the copy with the later commit stamp "t" wins, and a tie
					// pushes the private copy out; for example, local 500 and external 300 copies
					// local to external. The overwritten side is opened again afterwards.
					if (!altTimestamp){
						if (localT > sdcardT){
							this.migrateToStore(this.localPrefs, this.store);
							this.store = this.externalStore.open(this.name, Context.MODE_PRIVATE);
						} else if (localT < sdcardT){
							this.migrateToLocal(this.store, this.localPrefs);
							this.localPrefs = this.context.getSharedPreferences(this.name, Context.MODE_PRIVATE);
						} else if (localT == sdcardT){
							this.migrateToStore(this.localPrefs, this.store);
							this.store = this.externalStore.open(this.name, Context.MODE_PRIVATE);
						}
					} else{
						// Alt mode ranks by "t2": the smaller nonzero stamp wins and a zero stamp
						// loses. For example, local 100 and external 200 copies local out, local 0
						// and external 200 copies external in, and a tie pushes local out.
						localT = this.localPrefs.getLong("t2", 0);
						sdcardT = this.store.getLong("t2", 0);
						
						if (localT < sdcardT && localT > 0){
							this.migrateToStore(this.localPrefs, this.store);
							this.store = this.externalStore.open(this.name, Context.MODE_PRIVATE);
						} else if (localT > sdcardT && sdcardT > 0){
							this.migrateToLocal(this.store, this.localPrefs);
							this.localPrefs = this.context.getSharedPreferences(this.name, Context.MODE_PRIVATE);
						} else if (localT == 0 && sdcardT > 0){
							this.migrateToLocal(this.store, this.localPrefs);
							this.localPrefs = this.context.getSharedPreferences(this.name, Context.MODE_PRIVATE);
						} else if (sdcardT == 0 && localT > 0){
							this.migrateToStore(this.localPrefs, this.store);
							this.store = this.externalStore.open(this.name, Context.MODE_PRIVATE);
						} else if (localT == sdcardT){
							this.migrateToStore(this.localPrefs, this.store);
							this.store = this.externalStore.open(this.name, Context.MODE_PRIVATE);
						}
					}	
				}catch(Exception e){
				}
			}
		}
		
		// localT and sdcardT still hold the values read before migration. Default mode writes a
		// fresh "t2" to both copies when those values differed or were both 0. Alt mode writes
		// "t2" only when both were 0, so an existing "t2" is left unchanged in alt mode.
		if (localT != sdcardT || 
				((localT == 0 && sdcardT == 0))){
			long current = System.currentTimeMillis();
			
			if (!this.altTimestamp ||
					(this.altTimestamp && localT == 0 && sdcardT == 0)){
				if (this.localPrefs != null){
					SharedPreferences.Editor editor = this.localPrefs.edit();
					editor.putLong("t2", current);
					editor.commit();
				}
				try{
					if (this.store != null){
						KeyValueStore.Editor e = this.store.edit();
						e.putLong("t2", current);
						e.commit();
					}
				}catch(Exception e){
				}
			}
		}
	}
	
	/**
	 * Empty keys and the reserved key "t" are ignored. The value is staged in each editor that
	 * exists, so with unwritable external storage only the private copy receives it.
	 */
	public void putString(String key, String value){
		if (!StringUtils.isEmpty(key) && !key.equals("t")){
			this.initEditors();
			
			if (this.localEditor != null){
				this.localEditor.putString(key, value);
			}
			
			if (this.storeEditor != null){
				this.storeEditor.putString(key, value);
			}
		}
	}
	
	public void remove(String key){
		if (!StringUtils.isEmpty(key) && !key.equals("t")){
			this.initEditors();
			
			if (this.localEditor != null){
				this.localEditor.remove(key);
			}
			
			if (this.storeEditor != null){
				this.storeEditor.remove(key);
			}
		}
	}
	
	/**
	 * Returns the private editor's commit result, turned false if a pending external commit fails;
	 * it stays true when no editor exists.
	 */
	public boolean commit(){
		boolean r = true;
		
		long current = System.currentTimeMillis();
		
		if (this.localEditor != null){
			if (!this.altTimestamp && this.localPrefs != null){
				// Stamps the commit time so the next constructor can rank this copy in default
				// mode.
				this.localEditor.putLong("t", current);
			}
			
			r = this.localEditor.commit();
		}
		
		if (this.localPrefs != null && this.context != null){
			this.localPrefs = this.context.getSharedPreferences(this.name, Context.MODE_PRIVATE);
		}
		
		String sdcardState = null;
		try{
			sdcardState = Environment.getExternalStorageState();
		}catch(Exception e){
			e.printStackTrace();
		}
		if (!StringUtils.isEmpty(sdcardState)){
			if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
			    // External storage became available after construction, so the store is opened now
			    // and reconciled by "t2". In alt mode the external copy is copied in when its
			    // stamp is set and the private stamp is 0 or later; otherwise the private copy is
			    // pushed out. The new editor only collects later puts.
			    if (this.store == null){
			    	ExternalPreferenceStore s = this.openExternalStore(this.subDir);
					if (s != null){
						this.store = s.open(this.name, Context.MODE_PRIVATE);
						long storeT2 = this.store.getLong("t2", 0);
						long localT2 = this.localPrefs == null ? 0 : this.localPrefs.getLong("t2", 0);
						if (this.altTimestamp && storeT2 > 0 && (localT2 == 0 || localT2 > storeT2)){
							this.migrateToLocal(this.store, this.localPrefs);
						} else{
							this.migrateToStore(this.localPrefs, this.store);
						}
						this.storeEditor = this.store.edit();
					}
			    } else{
			    	// Store already open: commits its staged changes, and a failure makes the
			    	// result false.
			    	if (this.storeEditor != null){
			    		if (!this.storeEditor.commit()){
			    			r = false;
			    		}
			    	}
			    }
			}
	    	
	    	// A read-only mount qualifies only when a store was already open; errors while
	    	// reopening are ignored and the old store is kept.
	    	if (sdcardState.equals(Environment.MEDIA_MOUNTED) || (sdcardState.equals(Environment.MEDIA_MOUNTED_READ_ONLY) && this.store != null)){
	    		try{
					if (this.externalStore != null){
					   this.store = this.externalStore.open(this.name, Context.MODE_PRIVATE);
					}
				}catch(Exception e){
				}
	    	}
		}
		
		return r;
	}
	
	/**
	 * Creates any missing editors, the external one only if storage was writable at construction,
	 * then calls commitStore.
	 */
	private void initEditors(){
		if (this.localEditor == null && this.localPrefs != null){
			this.localEditor = this.localPrefs.edit();
		}
		
		if (this.externalWritable){
		   if (this.storeEditor == null && this.store != null){
			   this.storeEditor = this.store.edit();
		   }
		}
		
		this.commitStore();
	}
	
	/**
	 * Also caches the result in externalStore so that commit can reopen the store later.
	 */
	private ExternalPreferenceStore openExternalStore(String subDir){
		ExternalPreferenceStore externalStore = null;
		File dir = this.externalDir(subDir);
		if (dir != null){
		  externalStore = new ExternalPreferenceStore(dir.getAbsolutePath());
		  this.externalStore = externalStore;
		}
		
		return externalStore;
	}
	
	/**
	 * Builds the path external root, separator, subDir and creates any missing directories;
	 * returns null only when the root is null.
	 */
	private File externalDir(String subDir){
		File dir = null;
		File sdcard = Environment.getExternalStorageDirectory();
		if (sdcard != null){
			dir = new File(String.format("%s%s%s", sdcard.getAbsolutePath(), File.separator, subDir));
		}
		if (dir!=null && !dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
	
	/**
	 * Replaces the external contents with the private ones. The target is cleared first, so keys
	 * absent from prefs disappear, and values other than String, Integer, Long, Float and Boolean
	 * are not copied.
	 */
	private void migrateToStore(SharedPreferences prefs, KeyValueStore store){
		if (prefs == null || store == null){
			return;
		}
		
		KeyValueStore.Editor editor = store.edit();
		if (editor != null){
			editor.clear();
			java.util.Map<String, ?> map = prefs.getAll();
			for (java.util.Map.Entry<String, ?> e : map.entrySet()) {
				String key = e.getKey();
				Object obj = e.getValue();
				
				if (obj instanceof String){
					editor.putString(key, (String)obj);
				} else if (obj instanceof Integer){
					int i = (Integer)obj;
					editor.putInt(key, i);
				} else if (obj instanceof Long){
					long l = (Long)obj;
					editor.putLong(key, l);
				} else if (obj instanceof Float){
					float f = (Float)obj;
					editor.putFloat(key, f);
				} else if (obj instanceof Boolean){
					boolean b = (Boolean)obj;
					editor.putBoolean(key, b);
				}
			}
			editor.commit();
		}
	}
	
	/**
	 * Same clearing and type rules as migrateToStore, copying in the opposite direction.
	 */
	private void migrateToLocal(KeyValueStore store, SharedPreferences prefs){
		if (store == null || prefs == null){
			return;
		}
		
		SharedPreferences.Editor editor = prefs.edit();
		if (editor != null){
			editor.clear();
			java.util.Map<String, ?> map = store.getAll();
			for (java.util.Map.Entry<String, ?> e : map.entrySet()) {
				String key = e.getKey();
				Object obj = e.getValue();
				
				if (obj instanceof String){
					editor.putString(key, (String)obj);
				} else if (obj instanceof Integer){
					int i = (Integer)obj;
					editor.putInt(key, i);
				} else if (obj instanceof Long){
					long l = (Long)obj;
					editor.putLong(key, l);
				} else if (obj instanceof Float){
					float f = (Float)obj;
					editor.putFloat(key, f);
				} else if (obj instanceof Boolean){
					boolean b = (Boolean)obj;
					editor.putBoolean(key, b);
				}
			}
			editor.commit();
		}
	}
	
	/**
	 * Returns false when there is no store; a false result from the store's own commit triggers a
	 * full commit().
	 */
	private boolean commitStore(){
		boolean r = false;
		if (this.store != null){
			r = this.store.commit();
			if (!r){
				this.commit();
			}
		}
		return r;
	}
	
	/**
	 * Returns the private value unless it is empty, then the external value, else "". For example,
	 * private "" and external "abc" yields "abc".
	 */
	public String getString(String key){
		this.commitStore();
		
		if (this.localPrefs != null){
			String r = this.localPrefs.getString(key, "");
			if (!StringUtils.isEmpty(r)){
				return r;
			}
		}
		
		return this.store != null ? this.store.getString(key, "") : "";
	}
}
