/*
 * Contract for a business domain: the descriptive getters are what the domain list endpoint reads
 * to filter and display domains, and the remaining methods save, update, delete, fetch and page
 * DefaultDomain records.
 */
package com.calrenor.dynamicform.domain.service;

import com.calrenor.kduck.service.Page;

import java.util.List;

public interface DomainService {

    String domainCode();

    String domainName();

    String desc();

    String tableName();

    String groupCode();

    String groupName();

    Boolean isInUse();

    String saveDefaultDomain(DefaultDomain defaultDomain);

    void updateDefaultDomain(DefaultDomain defaultDomain);

    void deleteDefaultDomain(String[] ids);

    DefaultDomain getDefaultDomain(String id);

    List<DefaultDomain> listDefaultDomain(Page page);

}
