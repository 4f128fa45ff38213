/*
 * Row shape for the activities table that AdminMapper reads and writes; Lombok generates the
 * accessors and both constructors, and MyBatis fills fields by column name.
 */
package com.quavavo.workshop.shopping.pojo;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class Activity {
    /**
     * updateActivity uses aid to pick the row, and insertActivity leaves it out.
     */
    private Integer aid;
    private String title;
    private LocalDateTime date;
    private String editor;
    private String tag1;
    private String tag2;
    private String tag3;
    private String p1;
    private String p2;
    private String p3;
    private String p4;
    private String p5;
    private String img1;
    private String img2;
}
