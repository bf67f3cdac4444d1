/*
 * Provides java.util Set and Collection views of keys, values and entries over a map that a
 * subclass stores by index. Column 0 holds the keys and column 1 holds the values. Subclasses
 * supply index-based primitives such as size2, getColumn, indexOfKey, removeAt and setValue2, and
 * every view method is built from them, so the views read and change the backing storage directly.
 * The three views are created lazily and then reused. Iteration walks indices 0 to size2()-1, and
 * iterator removal steps back one index, which relies on removeAt moving later entries down by
 * one.
 */
package com.belbevio.muse.desktop;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

abstract class MapCollections<K, V> {
    /**
     * Lazily created views, cached the first time entrySet(), keySet() or values() is called; the
     * same view object is returned after that.
     */
    MapCollections<K, V>.EntrySetView entrySetView;
    MapCollections<K, V>.KeySetView keySetView;
    MapCollections<K, V>.ValuesView valuesView;

    /**
     * Returns false at the first element the map lacks as a key; an empty collection yields true.
     */
    public static <K, V> boolean containsAllKeys(Map<K, V> map, Collection<?> collection) {
        Iterator<?> it = collection.iterator();
        while (it.hasNext()) {
            if (!map.containsKey(it.next())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Follows the Set equality rule: the same object, or another Set with equal size that this set
     * fully contains. A NullPointerException or ClassCastException from containsAll counts as not
     * equal instead of propagating. For example, {a} and {a,b} fail the size check before
     * containsAll runs.
     */
    public static <T> boolean setEquals(Set<T> set, Object object) {
        boolean result = true;
        if (set == object) {
            return true;
        }
        if (object instanceof Set) {
            Set otherSet = (Set) object;
            try {
                if (set.size() != otherSet.size() || !set.containsAll(otherSet)) {
                    result = false;
                }
                return result;
            } catch (NullPointerException e) {
                return false;
            } catch (ClassCastException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Removes each element of the collection as a key and reports whether the map size changed.
     * Keys absent from the map and duplicates in the collection therefore do not count as changes.
     */
    public static <K, V> boolean removeAllKeys(Map<K, V> map, Collection<?> collection) {
        int size = map.size();
        Iterator<?> it = collection.iterator();
        while (it.hasNext()) {
            map.remove(it.next());
        }
        return size != map.size();
    }

    /**
     * Walks the map's own key set and drops keys not in the collection, using the iterator's
     * remove so iteration stays valid. Returns whether anything was removed.
     */
    public static <K, V> boolean retainAllKeys(Map<K, V> map, Collection<?> collection) {
        int size = map.size();
        Iterator<K> it = map.keySet().iterator();
        while (it.hasNext()) {
            if (!collection.contains(it.next())) {
                it.remove();
            }
        }
        return size != map.size();
    }

    protected abstract void clear2();

    /**
     * Returns the key at an index when column is 0 and the value when column is 1; every view and
     * iterator reads entries only through this method.
     */
    protected abstract Object getColumn(int index, int column);

    protected abstract Map<K, V> getMap();

    /**
     * Callers treat any negative result from indexOfKey and indexOfValue as not found.
     */
    protected abstract int indexOfKey(Object obj);

    protected abstract int indexOfValue(Object obj);

    protected abstract void put(K k, V v);

    /**
     * The iterators and ValuesView.removeAll step back one index after calling this, so it must
     * move every later entry down by one.
     */
    protected abstract void removeAt(int i);

    protected abstract V setValue2(int index, V value);

    protected abstract int size2();

    /**
     * Fills the caller's array with one column, following the Collection.toArray(T[]) convention.
     * A new array of the same component type is made when the given one is too small, and if there
     * is spare room the slot after the last element is set to null. For example, with three
     * entries and a length-5 array, slots 0 to 2 get values, slot 3 becomes null and slot 4 is
     * untouched.
     */
    public <T> T[] toArrayColumn(T[] array, int i) {
        int size2 = size2();
        if (array.length < size2) {
            array = (T[]) Array.newInstance(array.getClass().getComponentType(), size2);
        }
        for (int index = 0; index < size2; index++) {
            array[index] = (T) getColumn(index, i);
        }
        if (array.length > size2) {
            array[size2] = null;
        }
        return array;
    }

    /**
     * Returns a new Object array sized exactly to the current entry count.
     */
    public Object[] toArray2(int i) {
        int size2 = size2();
        Object[] array = new Object[size2];
        for (int index = 0; index < size2; index++) {
            array[index] = getColumn(index, i);
        }
        return array;
    }

    public Set<Map.Entry<K, V>> entrySet() {
        if (this.entrySetView == null) {
            this.entrySetView = new EntrySetView();
        }
        return this.entrySetView;
    }

    public Set<K> keySet() {
        if (this.keySetView == null) {
            this.keySetView = new KeySetView();
        }
        return this.keySetView;
    }

    public Collection<V> values() {
        if (this.valuesView == null) {
            this.valuesView = new ValuesView();
        }
        return this.valuesView;
    }

    /**
     * Iterator over one column, with mode 0 for keys and mode 1 for values. The size is captured
     * at construction and lowered only by this iterator's own remove, so the map changing by other
     * means during iteration is not reflected in hasNext.
     */
    final class ColumnIterator<T> implements Iterator<T> {
        /**
         * Set by next and cleared by remove, so remove is allowed at most once per next, as the
         * Iterator contract requires.
         */
        boolean canRemove = false;
        int cursor;
        final int mode;
        int size;

        ColumnIterator(int i) {
            this.mode = i;
            this.size = MapCollections.this.size2();
        }

        @Override // java.util.Iterator
        public boolean hasNext() {
            return this.cursor < this.size;
        }

        @Override // java.util.Iterator
        public T next() {
            if (hasNext()) {
                T t = (T) MapCollections.this.getColumn(this.cursor, this.mode);
                this.cursor++;
                this.canRemove = true;
                return t;
            }
            throw new NoSuchElementException();
        }

        @Override // java.util.Iterator
        public void remove() {
            if (this.canRemove) {
                // Moves the cursor back to the element just returned and shrinks the bound before
                // removing it. That way the next call to next reads the entry that moved into this
                // index. Example: at size 3, after next returns index 1 the cursor is 2; remove
                // sets the cursor to 1 and size to 2, then removes index 1.
                this.cursor--;
                this.size--;
                this.canRemove = false;
                MapCollections.this.removeAt(this.cursor);
                return;
            }
            throw new IllegalStateException();
        }
    }

    /**
     * Key view backed by the map. Adding is unsupported because a key alone has no value, but
     * clear, remove, removeAll and retainAll change the map.
     */
    final class KeySetView implements Set<K> {
        @Override // java.util.Collection
        public boolean add(K k) {
            throw new UnsupportedOperationException();
        }

        @Override // java.util.Collection, java.util.Set
        public boolean addAll(Collection<? extends K> collection) {
            throw new UnsupportedOperationException();
        }

        @Override // java.util.Collection, java.util.Set
        public void clear() {
            MapCollections.this.clear2();
        }

        @Override // java.util.Collection, java.util.Set
        public boolean contains(Object obj) {
            return MapCollections.this.indexOfKey(obj) >= 0;
        }

        @Override // java.util.Collection, java.util.Set
        public boolean containsAll(Collection<?> collection) {
            // Goes through getMap() rather than indexOfKey, so the answer depends on the Map the
            // subclass returns holding the same keys.
            return MapCollections.containsAllKeys(MapCollections.this.getMap(), collection);
        }

        @Override // java.util.Collection, java.util.Set
        public boolean equals(Object obj) {
            return MapCollections.setEquals(this, obj);
        }

        @Override // java.util.Collection, java.util.Set
        public int hashCode() {
            // Sum of the key hash codes with null counting as 0. This matches the Set hashCode
            // rule, so it agrees with equals on any other Set of the same keys.
            int hashCode;
            int i = 0;
            for (int size2 = MapCollections.this.size2() - 1; size2 >= 0; size2--) {
                Object column = MapCollections.this.getColumn(size2, 0);
                if (column == null) {
                    hashCode = 0;
                } else {
                    hashCode = column.hashCode();
                }
                i += hashCode;
            }
            return i;
        }

        @Override // java.util.Collection, java.util.Set
        public boolean isEmpty() {
            return MapCollections.this.size2() == 0;
        }

        @Override // java.util.Collection, java.util.Set, java.lang.Iterable, java.lang.Iterable
        public Iterator<K> iterator() {
            return new ColumnIterator(0);
        }

        @Override // java.util.Collection, java.util.Set
        public boolean remove(Object obj) {
            int indexOfKey = MapCollections.this.indexOfKey(obj);
            if (indexOfKey < 0) {
                return false;
            }
            MapCollections.this.removeAt(indexOfKey);
            return true;
        }

        @Override // java.util.Collection, java.util.Set
        public boolean removeAll(Collection<?> collection) {
            return MapCollections.removeAllKeys(MapCollections.this.getMap(), collection);
        }

        @Override // java.util.Collection, java.util.Set
        public boolean retainAll(Collection<?> collection) {
            return MapCollections.retainAllKeys(MapCollections.this.getMap(), collection);
        }

        @Override // java.util.Collection, java.util.Set
        public int size() {
            return MapCollections.this.size2();
        }

        @Override // java.util.Collection, java.util.Set
        public Object[] toArray() {
            return MapCollections.this.toArray2(0);
        }

        @Override // java.util.Collection, java.util.Set
        public <T> T[] toArray(T[] array) {
            return MapCollections.this.toArrayColumn(array, 0);
        }
    }

    /**
     * Values view. It is not a Set, so values may repeat, and it keeps the default identity equals
     * and hashCode.
     */
    final class ValuesView implements Collection<V> {
        @Override // java.util.Collection
        public boolean add(V v) {
            throw new UnsupportedOperationException();
        }

        @Override // java.util.Collection
        public boolean addAll(Collection<? extends V> collection) {
            throw new UnsupportedOperationException();
        }

        @Override // java.util.Collection
        public void clear() {
            MapCollections.this.clear2();
        }

        @Override // java.util.Collection
        public boolean contains(Object obj) {
            return MapCollections.this.indexOfValue(obj) >= 0;
        }

        @Override // java.util.Collection
        public boolean containsAll(Collection<?> collection) {
            Iterator<?> it = collection.iterator();
            while (it.hasNext()) {
                if (!contains(it.next())) {
                    return false;
                }
            }
            return true;
        }

        @Override // java.util.Collection
        public boolean isEmpty() {
            return MapCollections.this.size2() == 0;
        }

        @Override // java.util.Collection, java.lang.Iterable, java.lang.Iterable
        public Iterator<V> iterator() {
            return new ColumnIterator(1);
        }

        @Override // java.util.Collection
        public boolean remove(Object obj) {
            // Removes one entry whose value matches, at the index indexOfValue reports, together
            // with its key.
            int indexOfValue = MapCollections.this.indexOfValue(obj);
            if (indexOfValue < 0) {
                return false;
            }
            MapCollections.this.removeAt(indexOfValue);
            return true;
        }

        @Override // java.util.Collection
        public boolean removeAll(Collection<?> collection) {
            int size2 = MapCollections.this.size2();
            boolean changed = false;
            // Scans by index, and after a removal steps both i and the bound back by one so the
            // entry that moved into index i is tested too. Example: removing {x} from [x,y,x]
            // removes index 0, leaving [y,x], and i restarts at 0; y is kept and the x at index 1
            // is removed, ending with [y].
            for (int i = 0; i < size2; i++) {
                if (collection.contains(MapCollections.this.getColumn(i, 1))) {
                    MapCollections.this.removeAt(i);
                    i--;
                    size2--;
                    changed = true;
                }
            }
            return changed;
        }

        @Override // java.util.Collection
        public boolean retainAll(Collection<?> collection) {
            int size2 = MapCollections.this.size2();
            boolean changed = false;
            // Same index bookkeeping as removeAll, with the test inverted so matching values are
            // kept.
            for (int i = 0; i < size2; i++) {
                if (!collection.contains(MapCollections.this.getColumn(i, 1))) {
                    MapCollections.this.removeAt(i);
                    i--;
                    size2--;
                    changed = true;
                }
            }
            return changed;
        }

        @Override // java.util.Collection
        public int size() {
            return MapCollections.this.size2();
        }

        @Override // java.util.Collection
        public Object[] toArray() {
            return MapCollections.this.toArray2(1);
        }

        @Override // java.util.Collection
        public <T> T[] toArray(T[] array) {
            return MapCollections.this.toArrayColumn(array, 1);
        }
    }

    /**
     * Entry view. Adding a single entry, removing through the set and toArray are unsupported, but
     * addAll puts each entry into the map and clear empties it.
     */
    final class EntrySetView implements Set {
        public boolean addEntry(Map.Entry<K, V> entry) {
            throw new UnsupportedOperationException();
        }

        @Override // java.util.Collection
        public boolean add(Object obj) {
            return addEntry((Map.Entry) obj);
        }

        @Override // java.util.Collection
        public boolean addAll(Collection collection) {
            // Judges change by entry count alone, so puts that leave the count unchanged return
            // false. Every element must be a Map.Entry or the cast throws ClassCastException.
            int size2 = MapCollections.this.size2();
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                MapCollections.this.put((K) entry.getKey(), (V) entry.getValue());
            }
            return size2 != MapCollections.this.size2();
        }

        @Override // java.util.Collection
        public void clear() {
            MapCollections.this.clear2();
        }

        @Override // java.util.Collection
        public boolean contains(Object obj) {
            if (!(obj instanceof Map.Entry)) {
                return false;
            }
            Map.Entry entry = (Map.Entry) obj;
            // Looks up the entry's key, then compares the stored value with the entry's value
            // through ArrayUtils.equal. Non-entries and unknown keys give false.
            int indexOfKey = MapCollections.this.indexOfKey(entry.getKey());
            if (indexOfKey < 0) {
                return false;
            }
            return ArrayUtils.equal(MapCollections.this.getColumn(indexOfKey, 1), entry.getValue());
        }

        @Override // java.util.Collection
        public boolean containsAll(Collection collection) {
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                if (!contains(it.next())) {
                    return false;
                }
            }
            return true;
        }

        @Override // java.util.Collection
        public boolean equals(Object obj) {
            return MapCollections.setEquals(this, obj);
        }

        @Override // java.util.Collection
        public int hashCode() {
            int i = 0;
            // Adds key hash XOR value hash for each entry, with null as 0, which is the Map.Entry
            // hash summed as the Set hashCode rule requires.
            for (int size2 = MapCollections.this.size2() - 1; size2 >= 0; size2--) {
                Object column = MapCollections.this.getColumn(size2, 0);
                Object column2 = MapCollections.this.getColumn(size2, 1);
                i += (column == null ? 0 : column.hashCode()) ^ (column2 == null ? 0 : column2.hashCode());
            }
            return i;
        }

        @Override // java.util.Collection
        public boolean isEmpty() {
            return MapCollections.this.size2() == 0;
        }

        @Override // java.util.Collection, java.lang.Iterable, java.lang.Iterable
        public Iterator<Map.Entry<K, V>> iterator() {
            // Each call makes a fresh iterator, and that iterator also serves as the Map.Entry it
            // returns.
            return new EntryIterator();
        }

        @Override // java.util.Collection
        public boolean remove(Object obj) {
            throw new UnsupportedOperationException();
        }

        @Override // java.util.Collection
        public boolean removeAll(Collection collection) {
            throw new UnsupportedOperationException();
        }

        @Override // java.util.Collection
        public boolean retainAll(Collection collection) {
            throw new UnsupportedOperationException();
        }

        @Override // java.util.Collection
        public int size() {
            return MapCollections.this.size2();
        }

        @Override // java.util.Collection
        public Object[] toArray() {
            throw new UnsupportedOperationException();
        }

        @Override // java.util.Collection
        public Object[] toArray(Object[] array) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Returns itself from next as a reusable Map.Entry that points at the current index, so no
     * entry objects are allocated. An entry handed out is meaningful only until the next call to
     * next or remove. Its accessors throw IllegalStateException whenever valid is false, that is,
     * before the first next and after a remove.
     */
    final class EntryIterator implements Iterator, Map.Entry<K, V> {
        /**
         * Starts at -1 so the first nextEntry moves to index 0. last is the highest index, fixed
         * at construction and lowered only by remove; for an empty map it is -1 and hasNext is
         * false at once.
         */
        int index = -1;
        int last = (MapCollections.this.size2() - 1);
        boolean valid = false;

        @Override // java.util.Map.Entry
        public K getKey() {
            if (this.valid) {
                return (K) MapCollections.this.getColumn(this.index, 0);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        @Override // java.util.Map.Entry
        public V getValue() {
            if (this.valid) {
                return (V) MapCollections.this.getColumn(this.index, 1);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        @Override // java.util.Iterator
        public boolean hasNext() {
            return this.index < this.last;
        }

        public Map.Entry<K, V> nextEntry() {
            if (hasNext()) {
                this.index++;
                this.valid = true;
                return this;
            }
            throw new NoSuchElementException();
        }

        @Override // java.util.Iterator
        public Object next() {
            return nextEntry();
        }

        @Override // java.util.Iterator
        public void remove() {
            if (this.valid) {
                // Removes the current entry, then moves index and last back by one so the next
                // nextEntry lands on the entry that moved into this index. Clearing valid makes a
                // second remove, or any accessor before the next call to next, throw.
                MapCollections.this.removeAt(this.index);
                this.index--;
                this.last--;
                this.valid = false;
                return;
            }
            throw new IllegalStateException();
        }

        @Override // java.util.Map.Entry
        public V setValue(V v) {
            if (this.valid) {
                // Writes through to the backing storage at the current index and returns whatever
                // setValue2 returns.
                return MapCollections.this.setValue2(this.index, v);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        @Override // java.util.Map.Entry
        public boolean equals(Object obj) {
            if (this.valid) {
                boolean result = false;
                if (!(obj instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) obj;
                // Compares both key and value with the other entry through ArrayUtils.equal,
                // reading this entry's pair from the current index.
                if (ArrayUtils.equal(entry.getKey(), MapCollections.this.getColumn(this.index, 0)) && ArrayUtils.equal(entry.getValue(), MapCollections.this.getColumn(this.index, 1))) {
                    result = true;
                }
                return result;
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        @Override // java.util.Map.Entry
        public int hashCode() {
            int i = 0;
            if (!this.valid) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            }
            Object column = MapCollections.this.getColumn(this.index, 0);
            Object column2 = MapCollections.this.getColumn(this.index, 1);
            // Key hash XOR value hash with null as 0, the Map.Entry rule, so it matches other
            // entry implementations holding the same pair.
            int hashCode = column == null ? 0 : column.hashCode();
            if (column2 != null) {
                i = column2.hashCode();
            }
            return hashCode ^ i;
        }

        @Override // java.lang.Object
        public String toString() {
            return getKey() + "=" + getValue();
        }
    }
}
