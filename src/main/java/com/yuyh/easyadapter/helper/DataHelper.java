package com.yuyh.easyadapter.helper;

import java.util.List;

/**
 * Data operations of a list adapter: each change to the backing list redraws the list.
 */
public interface DataHelper<T> {

    boolean addAll(List<T> elem);

    boolean addAll(int index, List<T> elem);

    void add(T elem);

    void add(int index, T elem);

    void clear();

    boolean contains(T elem);

    T getData(int index);

    void modify(T oldData, T newData);

    void modify(int index, T newData);

    boolean remove(T elem);

    void remove(int index);
}
