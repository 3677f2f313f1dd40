/*
 * Exposes the template service over HTTP under /rest/tpl and allows cross-origin requests. Each
 * handler passes its path variables, request parameters or JSON body straight to TplService and
 * returns the result as the response body. Only the save handler checks its input first. Lookups
 * use a mix of GET and POST mappings, and deletion is reached through GET.
 */
package cn.syvatec.gtcc.gis.resource.tpl.web;

import cn.syvatec.gtcc.domain.gis.tpl.Tpl;
import cn.syvatec.gtcc.gis.resource.tpl.service.TplService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin
@RestController
@RequestMapping("/rest/tpl")
public class TplController {

    final TplService tplService;

    @Autowired
    public TplController(TplService tplService) {
        this.tplService = tplService;
    }

    @GetMapping(value = "/find/{id}")
    public Tpl getOne(@PathVariable String id) {
        return this.tplService.find(id);
    }

    @GetMapping(value = "/queryTplByIdExceptContent")
    Tpl queryTplByIdExceptContent(@RequestParam(value = "id") String id) {
        return tplService.queryTplByIdExceptContent(id);
    }

    @GetMapping(value = "/queryTplsByIdExceptContent")
    List<Tpl> queryTplsByIdExceptContent(@RequestParam(value = "ids") List<String> ids) {
        return tplService.queryTplsByIdExceptContent(ids);
    }

    @PostMapping("/save")
    public Tpl saveTplConfig(@RequestBody Tpl tpl) {
        // Saving returns the stored entity. A null body ends with a RuntimeException that has a
        // fixed message.
        if (tpl != null) {
            return this.tplService.save(tpl);
        } else {
            throw new RuntimeException("模板保存失败!");
        }
    }

    @GetMapping(value = "/all")
    public List<Tpl> fetchAll() {
        return this.tplService.findAll();
    }

    /**
     * With no method set, the mapping accepts any HTTP method. The page, size and sort parameters
     * are bound into the Pageable, so ?page=1&size=10 returns rows 11 to 20.
     */
    @RequestMapping(value = "/page")
    public Page<Tpl> getPage(Pageable pageable) {
        return this.tplService.findPage(pageable);
    }

    @GetMapping(value = "/delete/{id}")
    public boolean delete(@PathVariable String id) {
        // Returns false instead of an error status when the id is unknown or the delete fails.
        return this.tplService.delete(id);
    }

    @PostMapping(value = "/queryTplListByRegionCode")
    List<Tpl> queryTplListByRegionCode(@RequestParam(name = "regionCode", required = false) String regionCode) {
        return tplService.queryTplListByRegionCode(regionCode);
    }

    @PostMapping(value = "/query/queryTplRoleRefsByTplId")
    List<String> queryTplRoleRefsByTplId(@RequestParam(name = "tplId") String tplId) {
        return tplService.queryTplRoleRefsByTplId(tplId);
    }

    @PostMapping(value = "/query/queryTplRoleRefsByRoleId")
    List<String> queryTplRoleRefsByRoleId(@RequestParam(name = "roleId") String roleId) {
        return tplService.queryTplRoleRefsByRoleId(roleId);
    }

    /**
     * The bracketed name roleIds[] matches the array format some form encoders send. Omitting it
     * passes null, which removes every role link of the template.
     */
    @PostMapping(value = "/associate/associateTplAndRoles")
    public String associateTplAndRoles(@RequestParam(name = "tplId") String tplId,
                                       @RequestParam(name = "roleIds[]", required = false) String[] roles){
        return tplService.associateTplAndRoles(tplId, roles);
    }

    /**
     * Both role id and sr come from the URL path, so each value must be a single path segment.
     */
    @PostMapping(value = "/queryTplbyId/{roleId}/{sr}")
    List<Tpl> queryTplbyId(@PathVariable(name = "roleId") String roleId,
                           @PathVariable(name = "sr") String sr){
        return tplService.queryTplbyId(roleId, sr);
    }

    @PostMapping(value = "/queryTplbyRoleIdAndSr")
    String queryTplbyRoleIdAndSr(@RequestParam(name = "roleId") String roleId, @RequestParam(name = "sr") String sr){
        return tplService.queryTplbyRoleIdAndSr(roleId, sr);
    }
}
