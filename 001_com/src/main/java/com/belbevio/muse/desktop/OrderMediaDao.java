/*
 * Declares listing and inserting OrderMedia rows, deleting one by id, and deleting all rows of
 * order type 0, 1 or 2.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.db.entity.OrderMedia;

import java.util.List;

public interface OrderMediaDao {

    List<OrderMedia> getAll();

    void insert(OrderMedia orderMedia);

    void deleteById(String id);

    void deleteOrderTypeZero();

    void deleteOrderTypeOne();

    void deleteOrderTypeTwo();

}
