/*
 * Applies one update to a mutable preference map. In it, each set-valued key groups string ids, a
 * count key tracks the ids added, and a last-id key holds the newest id. Repeating the last id
 * only moves it into prefKey's set, and only when its current group's name differs from targetId.
 * A new id is added to prefKey's set, after first evicting the smallest id anywhere once the count
 * would reach 30.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DependencyUpdater implements FunctionOne {
    public final PrefKey key;
    public final String targetId;
    public final String workSpecId;

    public DependencyUpdater(RecentGroups owner, String str, String str2, PrefKey prefKey) {
        this.workSpecId = str;
        this.targetId = str2;
        this.key = prefKey;
    }

    @Override
    public final Object invoke(Object obj) {
        MutablePrefs prefs = (MutablePrefs) obj;
        Long l = 0L;
        String str = (String) Prefs.getOrDefault(prefs, RecentGroups.LAST_ID_KEY, "");
        String str2 = this.workSpecId;
        PrefKey prefKey = this.key;
        // Same id as last time: the count is untouched and only a regroup may happen.
        if (str.equals(str2)) {
            PrefKey currentKey = RecentGroups.findGroupKey(prefs, str2);
            if (currentKey != null && !currentKey.name.equals(this.targetId)) {
                PrefKey oldKey = RecentGroups.findGroupKey(prefs, str2);
                if (oldKey != null) {
                    // Sets are copied before editing so the stored set object is not changed in
                    // place; an emptied group is removed rather than stored empty.
                    Set set = new HashSet<>((Collection) Prefs.getOrDefault(prefs, oldKey, new HashSet<>()));
                    set.remove(str2);
                    if (set.isEmpty()) {
                        prefs.ensureMutable();
                        prefs.map.remove(oldKey);
                    } else {
                        prefs.set(oldKey, set);
                    }
                }
                Set set2 = new HashSet<>((Collection) Prefs.getOrDefault(prefs, prefKey, new HashSet<>()));
                set2.add(str2);
                prefs.set(prefKey, set2);
            }
            return null;
        }
        long count = ((Long) Prefs.getOrDefault(prefs, RecentGroups.COUNT_KEY, l)).longValue();
        // With count 29 the new id would make 30, so one id is evicted and count drops to 28; the
        // write below then stores 29.
        if (count + 1 == 30) {
            long current = ((Long) Prefs.getOrDefault(prefs, RecentGroups.COUNT_KEY, l)).longValue();
            Set hashSet = new HashSet<>();
            String str3 = null;
            String str4 = "";
            // find the set holding the smallest id and drop that id
            for (Map.Entry entry : (Set<Map.Entry>) prefs.asMap().entrySet()) {
                if (entry.getValue() instanceof Set) {
                    Set<String> set3 = (Set<String>) entry.getValue();
                    for (String str5 : set3) {
                        // compareTo is lexicographic, so given "a7" and "b2" the id "a7" is
                        // evicted, whichever set holds it.
                        if (str3 == null || str3.compareTo(str5) > 0) {
                            str4 = ((PrefKey) entry.getKey()).name;
                            hashSet = set3;
                            str3 = str5;
                        }
                    }
                }
            }
            Set hashSet2 = new HashSet<>(hashSet);
            hashSet2.remove(str3);
            str4.getClass();
            prefs.set(new PrefKey(str4), hashSet2);
            count = current - 1;
            prefs.set(RecentGroups.COUNT_KEY, Long.valueOf(count));
        }
        Set set4 = new HashSet<>((Collection) Prefs.getOrDefault(prefs, prefKey, new HashSet<>()));
        set4.add(str2);
        prefs.set(prefKey, set4);
        // Count and last id are written only on this path, after the id is in its set.
        prefs.set(RecentGroups.COUNT_KEY, Long.valueOf(count + 1));
        prefs.set(RecentGroups.LAST_ID_KEY, str2);
        return null;
    }
}
