package com.neusoft.gbzydemo.entity.sys.route;

public class RouteFilterEntity {
}
