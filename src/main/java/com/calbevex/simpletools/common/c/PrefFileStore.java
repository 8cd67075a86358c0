/*
 * Keeps string settings in a static in-memory map and persists them to one text file as
 * concatenated name<value> pairs. getInstance loads the file once and fixes its path, so it must
 * run before saveToFile. get and put touch only memory, and nothing reaches disk until saveToFile
 * rewrites the whole file from the map.
 */
package com.calbevex.simpletools.common.c;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 将数据保存至文件.此类将所有数据直接保存至内存,当调用saveToFile()方法时才保存至文件
 */
public final class PrefFileStore {

  private static ConcurrentHashMap<String,String> cache = new ConcurrentHashMap<String,String>(128);
  private static PrefFileStore instance = null;
  private static String filePath = null;

  /**
   * 加入缓存,请在使用此类的第一个操作执行之前调用此方法一次
   */
  public static synchronized PrefFileStore getInstance(String othername) {
    // Only the first call loads anything; the folder given to later calls is ignored.
    if (instance == null) {
      instance = new PrefFileStore();
      loadFromFile(othername);
    }
    return instance;
  }
  
  /**
   * 加入缓存,只加入PrefFileStore的内存中
   */
  public static void put(String name, String value) {
    cache.put(name, value);
  }

  /**
   * 保存至配置文件
   */
  public static int saveToFile() {
    StringBuilder sb = new StringBuilder(256);
    Iterator<Entry<String,String>> iterator = cache.entrySet().iterator();
    while (iterator.hasNext()) {
      Entry<String,String> entry = iterator.next();
      String name = entry.getKey();
      String val = entry.getValue();
      // Each entry becomes name<value>, e.g. {a=1, b=x} gives a<1>b<x> in map iteration order;
      // keys and values must not contain '<' or '>', which act as delimiters.
      sb.append(name).append("<").append(val).append(">");
    }

    File file = new File(filePath);
    if (!file.exists()) {
      try {
        file.getParentFile().mkdirs();
        file.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
        return 0;
      }

    }

    FileOutputStream output = null;
    try {
      // FileOutputStream truncates, so the file holds exactly the current map; the method returns
      // 1 on success and 0 on any failure.
      output = new FileOutputStream(file);
      output.write(sb.toString().getBytes());
      output.close();
    } catch (Exception e) {
      e.printStackTrace();
      return 0;
    } finally {
      try {
        if (output != null) {
          output.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return 1;
  }

  public static boolean migrateSharedPrefs(Context context) {
	  String firstRun = get("first_run_easytouch");
	// Runs only while first_run_easytouch is absent from the cache, so getInstance must have
	// loaded the file first; storing and saving that flag keeps the copy from repeating.
	if(firstRun == null) {
		SharedPreferences oldPrefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		Iterator<? extends Map.Entry<String, ?>> iterator = oldPrefs.getAll().entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<String, ?> entry = iterator.next();
			if("themeshoptags".equals(entry.getKey()) || "loaded_theme_package_names".equals(entry.getKey())) continue;
			// Booleans become 1 and 0, the form getBoolean reads; other values keep their
			// String.valueOf text, e.g. an int 5 becomes 5.
			if("true".equals(String.valueOf(entry.getValue()))) {
				cache.put(entry.getKey(), "1");
			} else if ("false".equals(String.valueOf(entry.getValue()))) {
				cache.put(entry.getKey(), "0");
			} else {
				cache.put(entry.getKey(), String.valueOf(entry.getValue()));
			}
		}
		cache.put("first_run_easytouch", "0");
		saveToFile();
	}
	// Returns false in every case, whether or not anything was copied.
	return false;
  }
  
  public static String get(String name) {
    return cache.get(name);
  }

  private static int loadFromFile(String othername) {
	filePath = othername+"/pref.conf";
    String key = null;
    int i = 0, last = 0;
    String init = "init filename =" + filePath;
    File file = new File(filePath);
    // A missing file reports length 0, which skips parsing and returns 0 with the map unchanged.
    int filelen = (int)file.length();

    if (filelen > 0) {
      FileInputStream input = null;
      try {

        byte[] data = new byte[filelen];
        input = new FileInputStream(file);
        int readOk = input.read(data);
        input.close();
        i=0;
        while (i < readOk) {
          char c = (char)data[i];
          switch (c) {
          // The variable last marks where the current token starts: '<' closes a key and '>'
          // closes its value. For a<1>, the key a ends at index 1 and the value is the byte at
          // index 2. Under UTF-8, bytes of multi-byte characters never equal either delimiter.
          case '<':
            key = new String(data, last, i - last);
            last = i + 1;
            break;
          case '>':
            String val = new String(data, last, i - last);
            cache.put(key, val);
            
            last = i + 1;
            break;
          default:
            break;
          }
          i++;
        }
        return 1;
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        if (input != null) {
          try {
            input.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
        
      }

    }

    return 0;
  }

  

}
