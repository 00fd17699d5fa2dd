/*
 * Declares a REST controller mapped under /vis that defines no handler methods.
 */
package com.valdanix.vis.controller;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/vis")
public class VisIntegrationController {

}
