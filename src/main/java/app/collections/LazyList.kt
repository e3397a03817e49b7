/*
 * Provides a MutableList that puts off creating its backing list until the first insertion. Until
 * then every read goes to the shared empty list, and the add methods pass through mutate, which
 * swaps in a list built by factory. detachImmutableCopy hands out the current contents as a
 * read-only view and resets to that empty state, so the next add builds a fresh backing list.
 * immutableCopy instead snapshots the elements and leaves the list as it is.
 */
package app.collections

import java.util.Collections

class LazyList<T> @JvmOverloads constructor(
    val factory: () -> MutableList<T> = { ArrayList() }
) : MutableList<T> {
    // Being the same object as Collections.EMPTY_LIST marks the not-yet-created state; mutate
    // compares by reference, so an empty list returned by factory still counts as created.
    private var delegate: MutableList<T> = emptyMutableList()

    private fun emptyMutableList(): MutableList<T> {
        @Suppress("UNCHECKED_CAST")
        return Collections.EMPTY_LIST as MutableList<T>
    }

    // Creates the backing list on the first write
    private fun mutate(): MutableList<T> {
        if (delegate === Collections.EMPTY_LIST)
            delegate = factory()

        return delegate
    }

    fun detachImmutableCopy(): List<T> {
        // The view is over the live delegate, not a copy; it stays fixed only because the next
        // line stops this object writing to that list. Example: after add(a) and add(b), the
        // result reads [a, b], size becomes 0, and the next add calls factory again.
        val copy = immutableView(delegate)
        delegate = emptyMutableList()
        return copy
    }

    fun immutableCopy(): List<T> {
        // toMutableList copies the elements, so later writes to this list do not show in the
        // result.
        return if (isEmpty()) emptyList() else immutableView(toMutableList())
    }

    override val size: Int
        get() = delegate.size

    override fun add(element: T): Boolean {
        return mutate().add(element)
    }

    override fun add(index: Int, element: T) {
        mutate().add(index, element)
    }

    override fun addAll(elements: Collection<T>): Boolean {
        return mutate().addAll(elements)
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        return mutate().addAll(index, elements)
    }

    override fun clear() {
        delegate.clear()
    }

    override fun contains(element: T): Boolean {
        return delegate.contains(element)
    }

    override fun containsAll(elements: Collection<T>): Boolean {
        return delegate.containsAll(elements)
    }

    override fun get(index: Int): T {
        return delegate.get(index)
    }

    override fun indexOf(element: T): Int {
        return delegate.indexOf(element)
    }

    override fun isEmpty(): Boolean {
        return delegate.isEmpty()
    }

    override fun iterator(): MutableIterator<T> {
        return delegate.iterator()
    }

    override fun lastIndexOf(element: T): Int {
        return delegate.lastIndexOf(element)
    }

    override fun listIterator(): MutableListIterator<T> {
        return delegate.listIterator()
    }

    override fun listIterator(index: Int): MutableListIterator<T> {
        return delegate.listIterator(index)
    }

    override fun remove(element: T): Boolean {
        return delegate.remove(element)
    }

    override fun removeAll(elements: Collection<T>): Boolean {
        return delegate.removeAll(elements)
    }

    override fun removeAt(index: Int): T {
        return delegate.removeAt(index)
    }

    override fun retainAll(elements: Collection<T>): Boolean {
        return delegate.retainAll(elements)
    }

    override fun set(index: Int, element: T): T {
        return delegate.set(index, element)
    }

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<T> {
        return delegate.subList(fromIndex, toIndex)
    }
}

/** A read-only view of the list; writes through it throw. */
internal fun <T> immutableView(list: List<T>): List<T> = Collections.unmodifiableList(list)
