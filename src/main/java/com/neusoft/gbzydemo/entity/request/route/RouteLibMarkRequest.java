package com.neusoft.gbzydemo.entity.request.route;

public class RouteLibMarkRequest {
}
