/*
 * Declares the template operations that the web layer calls. They cover lookups, paging, saving
 * and deleting Tpl records, and the set of roles linked to each template.
 */
package cn.syvatec.gtcc.gis.resource.tpl.service;

import cn.syvatec.gtcc.domain.gis.tpl.Tpl;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface TplService {

    List<Tpl> findAll();

    Page<Tpl> findAll(int page, int size);

    Page<Tpl> findPage(Pageable pageable);

    Tpl save(Tpl tpl);

    Tpl find(String id);

    boolean delete(String id);

    Page<Tpl> findByRegion(String regionCode, int page, int size);

    List<Tpl> queryTplListByRegionCode(String regionCode);

    /**
     * Replaces all role links of the template with the given roles, and a null array only clears
     * them. Returns the template id.
     */
    String associateTplAndRoles(String tplId, String[] roles);

    List<String> queryTplRoleRefsByTplId(String tplId);

    List<String> queryTplRoleRefsByRoleId(String roleId);

    List<Tpl> queryTplbyId(String roleId, String sr);

    /**
     * Returns one matching title, or null when no template matches.
     */
    String queryTplbyRoleIdAndSr(String roleId, String sr);

    Tpl queryTplByIdExceptContent(String id);

    List<Tpl> queryTplsByIdExceptContent(List<String> ids);
}
