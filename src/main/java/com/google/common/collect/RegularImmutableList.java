/*
 * Presents a slice of a shared Object array as an immutable list: the elements live in
 * array[offset] through array[offset + size - 1], and every read, search, hash and copy turns a
 * list index into an array index by adding offset. subList builds a new instance over the same
 * array with a shifted offset instead of copying, so several lists can share one backing array.
 * The elements are expected to be non-null, because equals, hashCode and indexOf call methods on
 * them directly.
 */
package com.google.common.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

import javax.annotation.Nullable;

@GwtCompatible(serializable = true, emulated = true)
class RegularImmutableList<E> extends ImmutableList<E> {

	/**
	 * Number of elements visible from offset onward, which need not equal the array length.
	 */
	final transient int size;
	/**
	 * Array index of list element 0; for example, subList(2, 5) on a list with offset 1 gives a
	 * list with offset 3.
	 */
	private final transient int offset;

	private final transient Object[] array;

	RegularImmutableList(Object[] arrayToUse) {
		this(arrayToUse, 0, arrayToUse.length);
	}

	RegularImmutableList(Object[] arrayToUse, int offsetToUse, int sizeToUse) {
		this.offset = offsetToUse;
		this.size = sizeToUse;
		// The array is stored, not copied, so a change to it would be visible through this list.
		this.array = arrayToUse;
	}

	Object[] array() {
		return this.array;
	}

	public boolean contains(Object target) {
		return indexOf(target) != -1;
	}

	public boolean equals(@Nullable Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof List)) {
			return false;
		}
		List<?> that = (List<?>) obj;
		if (size() != that.size()) {
			return false;
		}
		// index walks this list's slice in step with the position in the other list.
		int index = this.offset;
		// Another instance of this class is compared slot by slot across the two arrays, with no
		// iterator; the size check above guarantees that both slices have the same length.
		if ((obj instanceof RegularImmutableList)) {
			RegularImmutableList<?> other = (RegularImmutableList<?>) obj;
			int i = other.offset;
			for (int n = other.offset + other.size; i < n; index++) {
				if (!this.array[index].equals(other.array[i])) {
					return false;
				}
				i++;
			}
		} else {
			// Any other List is walked with its iterator while index moves forward through this
			// slice.
			for (Object element : that) {
				if (!this.array[index++].equals(element)) {
					return false;
				}
			}
		}
		return true;
	}

	public E get(int index) {
		// The bound is size, not the array length, so slots outside the slice can't be reached;
		// with offset 4 and size 3, get(2) reads array[6] and get(3) throws
		// IndexOutOfBoundsException.
		Preconditions.checkElementIndex(index, this.size);
		return (E) this.array[(this.offset + index)];
	}

	public int hashCode() {
		// Uses the List.hashCode formula, so equal lists of any List type get the same hash; for
		// the elements a and b it is 31*(31*1+a.hashCode())+b.hashCode().
		int hashCode = 1;
		int i = this.offset;
		for (int n = this.offset + this.size; i < n; i++) {
			hashCode = 31 * hashCode + this.array[i].hashCode();
		}
		return hashCode;
	}

	public int indexOf(Object target) {
		// A null target never matches, so -1 is returned without scanning.
		if (target != null) {
			for (int i = this.offset, n = this.offset + this.size; i < n; i++) {
				if (this.array[i].equals(target)) {
					// Takes offset back off to turn the array index into a list index.
					return i - this.offset;
				}
			}
		}
		return -1;
	}

	public boolean isEmpty() {
		// This holds only because empty ranges are never wrapped: subList returns
		// ImmutableList.of() when fromIndex equals toIndex.
		return false;
	}

	public UnmodifiableIterator<E> iterator() {
		return (UnmodifiableIterator<E>) Iterators.forArray(this.array, this.offset, this.size);
	}

	public int lastIndexOf(Object target) {
		if (target != null) {
			// Scans down from the last slot of the slice to offset, so the highest matching list
			// index is returned.
			for (int i = this.offset + this.size - 1; i >= this.offset; i--) {
				if (this.array[i].equals(target)) {
					return i - this.offset;
				}
			}
		}
		return -1;
	}

	public ListIterator<E> listIterator() {
		return listIterator(0);
	}

	public ListIterator<E> listIterator(final int start) {
		// start may equal size, which puts the cursor after the last element.
		Preconditions.checkPositionIndex(start, this.size);
		return new ListIterator<E>() {
			// The cursor sits between elements: next reads index and previous reads index - 1.
			int index = start;

			public void add(E e) {
				throw new UnsupportedOperationException();
			}

			public boolean hasNext() {
				return this.index < RegularImmutableList.this.size;
			}

			public boolean hasPrevious() {
				return this.index > 0;
			}

			public E next() {
				try {
					// get does the bounds check, and its IndexOutOfBoundsException is turned into
					// the NoSuchElementException an iterator must throw; index moves only when the
					// read succeeds.
					E result = RegularImmutableList.this.get(this.index);
					this.index += 1;
					return result;
				} catch (IndexOutOfBoundsException e) {
				}
				throw new NoSuchElementException();
			}

			public int nextIndex() {
				return this.index;
			}

			public E previous() {
				try {
					E result = RegularImmutableList.this.get(this.index - 1);
					this.index -= 1;
					return result;
				} catch (IndexOutOfBoundsException e) {
				}
				throw new NoSuchElementException();
			}

			public int previousIndex() {
				return this.index - 1;
			}

			public void remove() {
				throw new UnsupportedOperationException();
			}

			public void set(E e) {
				throw new UnsupportedOperationException();
			}
		};
	}

	int offset() {
		return this.offset;
	}

	public int size() {
		return this.size;
	}

	public ImmutableList<E> subList(int fromIndex, int toIndex) {
		Preconditions.checkPositionIndexes(fromIndex, toIndex, this.size);
		// Shares the array and shifts offset instead of copying; with offset 2, subList(1, 4)
		// gives offset 3 and size 3.
		return fromIndex == toIndex ? ImmutableList.<E> of()
				: new RegularImmutableList(this.array, this.offset + fromIndex, toIndex - fromIndex);
	}

	public Object[] toArray() {
		Object[] newArray = new Object[size()];
		System.arraycopy(this.array, this.offset, newArray, 0, this.size);
		return newArray;
	}

	public <T> T[] toArray(T[] other) {
		// Makes a new array of the same component type when the given one is too small; when it is
		// larger, the slot just after the last copied element is set to null.
		if (other.length < this.size) {
			other = ObjectArrays.newArray(other, this.size);
		} else if (other.length > this.size) {
			other[this.size] = null;
		}
		System.arraycopy(this.array, this.offset, other, 0, this.size);
		return other;
	}

	public String toString() {
		// Presizes the builder at 16 characters per element; array[offset] is read before the
		// loop, so at least one element is expected.
		StringBuilder sb = new StringBuilder(size() * 16);
		sb.append('[').append(this.array[this.offset]);
		for (int i = this.offset + 1, n = this.offset + this.size; i < n; i++) {
			sb.append(", ").append(this.array[i]);
		}
		return sb.append(']').toString();
	}
}
