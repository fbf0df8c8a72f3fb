/*
 * Lists the class names in the app's dex files that start with a given prefix, ignoring case.
 * findDexClassNames uses reflection to read private runtime fields of the context's class loader,
 * first pathList and then dexElements. findDexEntries reads each element's dexFile and filters its
 * entries by the prefix. Any reflection failure, including a loader that is not a
 * BaseDexClassLoader, is rethrown wrapped in DexLookupException.
 */
package app.threeds.challenge;

import android.content.Context;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexFile;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class DexClassFinder {

  public final List<String> findDexEntries(final String searchPrefix, Object dex) throws IllegalAccessException, NoSuchFieldException {
    List<String> entries = new ArrayList<>();

    Field mFileNameField = dex.getClass().getDeclaredField("dexFile");
    mFileNameField.setAccessible(true);
    Object mFile = mFileNameField.get(dex);
    // An element whose dexFile is null adds nothing.
    if (mFile != null) {
      for (String className : Collections.list(((DexFile) mFile).entries())) {
        // Both sides are lowercased, so the prefix "App.Threeds" matches
        // "app.threeds.challenge.TaskRunner".
        if (className.toLowerCase().startsWith(searchPrefix.toLowerCase())) {
          entries.add(className);
        }
      }
    }
    return entries;
  }

  public Set<String> findDexClassNames(Context context, String searchPrefix) {
    // Because the result is a set, a name found in several dex elements appears only once.
    Set<String> classNames = new HashSet<>();
    ClassLoader classLoader = context.getClassLoader();

    try {
      Field pathListField = BaseDexClassLoader.class.getDeclaredField("pathList");
      pathListField.setAccessible(true);
      Object pathValue = pathListField.get(classLoader);

      Field dexElementsField = pathValue.getClass().getDeclaredField("dexElements");
      dexElementsField.setAccessible(true);

      Object[] dexValues = (Object[]) dexElementsField.get(pathValue);
      for (Object dexValue : dexValues) {
        List<String> entries = findDexEntries(searchPrefix, dexValue);
        classNames.addAll(entries);
      }

    } catch (Exception e) {
      throw new DexLookupException(e);
    }

    return classNames;
  }

  public static class DexLookupException extends RuntimeException {

    public DexLookupException(Exception e) {
      super(e);
    }
  }
}
