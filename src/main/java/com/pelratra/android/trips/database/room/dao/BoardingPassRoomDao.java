/*
 * Sets out the boarding pass storage contract in three levels: a pass read by its encoded id, the
 * segments read by pass id, and one trip data record read by a segment's numeric id. Each level
 * has its own save and update calls, plus deletes of a single trip data record or of every pass.
 */
package com.pelratra.android.trips.database.room.dao;

import com.pelratra.android.trips.models.boardingpass.BoardingPass;
import com.pelratra.android.trips.models.boardingpass.BoardingPassSegment;
import com.pelratra.android.trips.models.boardingpass.BoardingPassTripData;

import java.util.List;

/**
 * Room access to the stored boarding passes, their segments and the trip data of each segment.
 */
public interface BoardingPassRoomDao {

    void saveBoardingPass(BoardingPass boardingPass);

    /**
     * This is the only save that returns a value, and its long is the same type as the segment id
     * taken by getBoardingPassTripDataFor.
     */
    long saveBoardingPassSegment(BoardingPassSegment boardingPassSegment);

    void saveBoardingPassTripData(BoardingPassTripData boardingPassTripData);

    void deleteTripData(BoardingPassTripData tripData);

    void updateBoardingPass(BoardingPass boardingPass);

    void updateBoardingPassSegment(BoardingPassSegment boardingPassSegment);

    void updateBoardingPassTripData(BoardingPassTripData boardingPassTripData);

    void deleteAllBoardingPasses();

    BoardingPass getBoardingPass(String encodedId);

    List<BoardingPassSegment> getBoardingPassSegments(String boardingPassId);

    List<BoardingPassSegment> getBoardingPassSegmentsForSegment(String boardingPassId, String departureAirportCode, String arrivalAirportCode);

    BoardingPassTripData getBoardingPassTripDataFor(long segmentId);
}
