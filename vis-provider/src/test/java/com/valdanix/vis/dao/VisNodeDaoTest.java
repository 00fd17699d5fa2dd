package com.valdanix.vis.dao;

import static org.assertj.core.api.Assertions.assertThat;

import com.valdanix.vis.ProviderTest;
import com.valdanix.vis.dto.VisNode;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * VisNodeDao's writes in their own transaction: a row the database refuses is reported as false.
 */
class VisNodeDaoTest extends ProviderTest {

    @Autowired
    VisNodeDao dao;

    @Test
    void aNodeTheDatabaseRefusesIsReportedAsFalseNotThrown() {
        VisNode node = new VisNode();
        node.setCode("c".repeat(300)); // longer than the code column
        assertThat(dao.mergeVisNode(node)).isFalse();
    }
}
