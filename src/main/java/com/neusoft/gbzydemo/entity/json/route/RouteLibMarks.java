package com.neusoft.gbzydemo.entity.json.route;

public class RouteLibMarks {
}
