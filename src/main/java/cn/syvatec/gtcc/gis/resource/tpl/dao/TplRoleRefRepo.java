/*
 * Reads and clears the gt_tpl_role_ref link table, which pairs template ids with role ids. The two
 * selects return one side of the pair for a given value of the other side, and the delete removes
 * every link of one template.
 */
package cn.syvatec.gtcc.gis.resource.tpl.dao;

import cn.syvatec.gtcc.domain.gis.tpl.TplRoleRef;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;

public interface TplRoleRefRepo extends PagingAndSortingRepository<TplRoleRef, String> {

    @Query(value = "SELECT role FROM gt_tpl_role_ref WHERE tpl = ?1", nativeQuery = true)
    List<String> queryTplRoleRefsByTplId(String tplId);

    @Query(value = "SELECT tpl FROM gt_tpl_role_ref WHERE role = ?1", nativeQuery = true)
    List<String> queryTplRoleRefsByRoleId(String roleId);

    @Modifying
    @Transactional
    @Query(value = "DELETE  FROM gt_tpl_role_ref WHERE tpl = ?1", nativeQuery = true)
    void deleteRefByTplId(String tplId);
}
